package asm;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public
class AsmFile {
    ArrayList instructions = new ArrayList();
    Map labelMap = new HashMap(); // Map labels to integer
    // Map data labels to AsmData obj
    Map     dataMap = new HashMap();
    Map     refMap = new HashMap(); // build on the fly, map label to list of references
    String symTabString = ""; // Note: padded to a multiple of 4 bytes
    String refTabString = "";

    public AsmFile() {    }

    public void addData(String label, AsmData data) {
	dataMap.put(label, data);
    }

    public void printData() {
	for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
	    Object key = it.next();
	    AsmData data = (AsmData) dataMap.get(key);
	    System.out.println(key + " " + data.value);
	}
    }

    public void add(AsmIns ins) {
	ins.setNum(instructions.size());
	instructions.add(ins);
    }

    public void addLabel(String label) {
	// The label is bound to the index of the next instruction added.
	labelMap.put(label, new Integer(instructions.size()));
    }

    public void print() {
	buildRefMap();
	calcDataOffsets();
	prepSymTabString();
	prepRefTabString();
	System.out.println("SymTab size: " + symTabString.length());
	System.out.println("RefTab size: " + refTabString.length());
	System.out.println("Data segment size: " + getDataSize());
	System.out.println("Text segment size: " + instructions.size() * 4);
	System.out.println(symTabString);
	System.out.println(refTabString);
	printData();
	for (Iterator it = instructions.iterator(); it.hasNext();) {
	    AsmIns ins = (AsmIns) it.next();
	    System.out.println(ins);
	}
    }

    public int getDataSize() {
	int size = 0;
	for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
	    Object key = it.next();
	    AsmData data = (AsmData) dataMap.get(key);
	    size += data.getSize();
	}
	return size;
    }

    /**
     * Offsets follow the map's iteration order, the same order prepSymTabString and dumpData use,
     * so the table matches the emitted data while dataMap is unchanged.
     */
    private final void calcDataOffsets() {
	int offset = 0;
	for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
	    Object key = it.next();
	    AsmData data = (AsmData) dataMap.get(key);
	    data.setOffset(offset);
	    offset += data.getSize();
	}
    }

    private static final String padString(String s) {
	int len = s.length();
	// Always adds at least one space: length 8 pads to 12, length 5 to 8, length 0 to 4.
	int multOf4 = (len / 4 + 1) * 4;
	for (int i = 0; i < multOf4 - len; i++) {
	    s += " ";
	}
	return s;
    }

    private final void prepSymTabString() {
	symTabString = "";
	for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
	    AsmData data = (AsmData) dataMap.get( it.next() );
	    symTabString += (data.label + " " + data.offset + " "); 
				// Assume label does not have spaces and
				// offset is an integer
	}
	for (Iterator it = labelMap.keySet().iterator(); it.hasNext();) {
	    String label = (String) it.next();
	    Integer index = (Integer) labelMap.get(label);
	    // Labels map to instruction indices; times 4 gives the byte offset in the text segment, so
	    // index 3 is offset 12.
	    symTabString += (label + " " + (index.intValue() * 4) + " ");
	}
	symTabString = padString(symTabString);
    }

    private final void prepRefTabString() {
	refTabString = "";
	for (Iterator it = refMap.keySet().iterator(); it.hasNext();) {
	    String label = (String) it.next();
	    refTabString += label + " ";
	    List refs = (List) refMap.get(label);
	    for (Iterator it2 = refs.iterator(); it2.hasNext();) {
		refTabString += it2.next() + " ";
	    }
	} 
	refTabString = padString(refTabString);
    }

    public
    void asm(DataOutputStream outStream, boolean bare, boolean opt)
	throws IOException {
	if (opt) {
	    optimize();
	}
	// Runs after optimize, which removes and renumbers instructions; offsets must exist before the
	// symbol table string that prints them.
	buildRefMap();
	calcDataOffsets();
	prepSymTabString();
	prepRefTabString();
	if (!bare) {
	    // Header of four ints, read back in this order by Module.read.
	    outStream.writeInt(symTabString.length());
	    outStream.writeInt(refTabString.length());
	    outStream.writeInt(getDataSize());
	    outStream.writeInt(instructions.size() * 4);
	    outStream.writeBytes(symTabString);
	    outStream.writeBytes(refTabString);
	    dumpData(outStream);
	}
	dumpText(outStream);
    }

    public void optimize() {
	int numNop = 0;
	int numImm = 0;
	// A labelled nop followed by an unlabelled instruction is merged
	// into a single instruction that keeps the label.
	int i = 0;
	// Pairs (i, i+1) are examined only for i below size - 2.
	while (i < instructions.size() -2) {
	    AsmIns ins1 = (AsmIns) instructions.get(i);
	    AsmIns ins2 = (AsmIns) instructions.get(i + 1);
	    if (ins1.m_ins == 0 && ins1.m_label != null && ins2.m_label == null) {
		numNop++;
		ins1.m_ins = ins2.m_ins;
		ins1.m_labelRef = ins2.m_labelRef;
		instructions.remove(i + 1);
	    } else {
		// Fields: opcode bits 31-26, rs 25-21, rt 20-16, rd 15-11, function bits 5-0.
		int ins1Opc = (ins1.m_ins >> 26) & 63;
		int ins1rt = (ins1.m_ins >> 16) & 31;
		int ins1rs = (ins1.m_ins >> 21) & 31;
		int ins2rt = (ins2.m_ins >> 16) & 31;
		int ins2rs = (ins2.m_ins >> 21) & 31;
		int ins2rd = (ins2.m_ins >> 11) & 31;
		int ins2Opc = (ins2.m_ins >> 26) & 63;
		int ins2Funct = ins2.m_ins & 63;
		/*
		    An immediate loaded into a register (opcode 8 or 13 with rs 0)
		    and then added to another register is folded into one addi.
		*/
		boolean isAddi = (ins1Opc == 8);
		boolean isOri = (ins1Opc == 13);
		if ((isOri || isAddi)
		    && ins1rs == 0
		    && ins2.m_label == null
		    && ins2Opc == 0
		    && ins2Funct == 32
		    && (ins1rt == ins2rt || ins1rt == ins2rs)
		    // An ori's immediate is zero-extended, an addi's sign-extended; a label's is not known yet.
		    && (isAddi || (ins1.m_labelRef == null && (ins1.m_ins & 0x8000) == 0))
		    // Both operands the loaded register: the addi would have no register holding it.
		    && ins2rs != ins2rt
		    // The load is removed, so its register must not be read again before it is written.
		    && (ins2rd == ins1rt || !readLater(ins1rt, i + 2, new HashSet()))) {
		    numImm++;
		    int reg1;
		    // reg1 is the add operand that is not the loaded register.
		    if (ins1rt == ins2rt) {
			reg1 = ins2rs;
		    } else {
			reg1 = ins2rt;
		    }
		    // New addi: rs is reg1, rt is the add's destination, and the immediate is the loaded
		    // low 16 bits.
		    ins1.m_ins = (8 << 26) | (reg1 << 21) | (ins2rd << 16) |
			(ins1.m_ins & 0xffff);
		    instructions.remove(i + 1);
		} 
	    }
	    // i advances after a merge too, so a merged instruction is not paired again with its new
	    // successor.
	    i++;
	}
	System.out.println("Removed " + numNop + " nops");
	System.out.println("Removed " + numImm + " immediate loads");
	// Removals shift indices, so labels and instruction numbers are rebuilt from what remains.
	labelMap.clear();
	for (int j = 0; j < instructions.size(); j++) {
	    AsmIns ins = (AsmIns) instructions.get(j);
	    ins.m_num = j;
	    if (ins.m_label != null) {
		labelMap.put(ins.m_label, new Integer(j));
	    }
	}
    }

    /**
     * Whether reg may be read before it is written on some path from instruction index from,
     * following branches and jumps. The calling convention keeps no temporary ($t0-$t9) across a
     * call or a return, so a jal, a jr or the end of the text ends a temporary's path; any other
     * register counts as read there.
     */
    private boolean readLater(int reg, int from, Set seen) {
	boolean temp = (reg >= 8 && reg <= 15) || reg == 24 || reg == 25;
	for (int i = from; i < instructions.size(); i++) {
	    if (!seen.add(new Integer(i)))
		return false;
	    AsmIns ins = (AsmIns) instructions.get(i);
	    int opc = (ins.m_ins >> 26) & 63;
	    int rs = (ins.m_ins >> 21) & 31;
	    int rt = (ins.m_ins >> 16) & 31;
	    // Opcode 0, beq, bne and the stores read rt; the other I-types from 8 on write it.
	    boolean readsRt = opc == 0 || opc == 4 || opc == 5 || opc == 40 || opc == 43;
	    if (opc != 2 && opc != 3 && (rs == reg || (readsRt && rt == reg)))
		return true;
	    if ((opc == 0 ? (ins.m_ins >> 11) & 31 : (readsRt || opc < 8) ? -1 : rt) == reg)
		return false;
	    if (opc == 3 || (opc == 0 && (ins.m_ins & 63) == 8))
		return !temp;
	    if (opc >= 2 && opc <= 7) {
		int target = -1;
		for (int k = 0; k < instructions.size(); k++) {
		    if (ins.m_labelRef != null
			&& ins.m_labelRef.equals(((AsmIns) instructions.get(k)).m_label))
			target = k;
		}
		// A label outside this module leads where nothing is known.
		if (target < 0 || readLater(reg, target, seen))
		    return true;
		if (opc == 2)
		    return false;
	    }
	}
	return !temp;
    }

    public
    void dumpData(DataOutputStream outStream) throws IOException {
	for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
	    AsmData data = (AsmData) dataMap.get( it.next() );
	    data.dump(outStream);
	}
    }

    public
    void dumpText(DataOutputStream outStream) throws IOException {
	for (Iterator it = instructions.iterator(); it.hasNext();) {
	    AsmIns ins = (AsmIns) it.next();
	    outStream.writeInt(ins.m_ins);
	}
    }

    public
    void buildRefMap() {
	// Cleared first so calling both print and asm does not record every reference twice.
	refMap.clear();
	for (Iterator it = instructions.iterator(); it.hasNext();) {
	    AsmIns ins = (AsmIns) it.next();
	    ins.addRefTo(refMap);
	}
    }
}
