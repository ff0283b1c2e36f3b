package asm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.Msg;

/**
* One assembled instruction: its encoded word and the label, if any, that it names.
**/

public class AsmIns {
    public int m_ins;          // The encoded word
    public String m_label;     // Label written before this instruction, with its colon
    public String m_labelRef;  // Label this instruction refers to, with its colon
    public int m_num;          // Index in the text segment

    static final String REGS[] = {
        "$zero", "$at", "$v0", "$v1", "$a0", "$a1", "$a2", "$a3",
        "$t0", "$t1", "$t2", "$t3", "$t4", "$t5", "$t6", "$t7",
        "$s0", "$s1", "$s2", "$s3", "$s4", "$s5", "$s6", "$s7",
        "$t8", "$t9", "$k0", "$k1", "$gp", "$sp", "$fp", "$ra"
    };

    /*
     * Mnemonic, opcode, function code (opcode 0 only) and the fields its operands fill, in the
     * order written: d, s, t a register in rd, rs, rt; i an immediate or a label; m imm(rs) or a
     * label; l a label. Encoding reads it forwards, decodeIns backwards.
     */
    static final Object TABLE[][] = {
        {"nop", 0, 0, ""},
        {"add", 0, 32, "dst"}, {"sub", 0, 34, "dst"}, {"and", 0, 36, "dst"},
        {"or", 0, 37, "dst"}, {"xor", 0, 38, "dst"}, {"slt", 0, 42, "dst"},
        {"sltu", 0, 43, "dst"}, {"sllv", 0, 4, "dts"}, {"srav", 0, 7, "dts"},
        {"mult", 0, 24, "st"}, {"div", 0, 26, "st"}, {"mfhi", 0, 16, "d"},
        {"mflo", 0, 18, "d"}, {"jr", 0, 8, "s"},
        {"addi", 8, 0, "tsi"}, {"ori", 13, 0, "tsi"}, {"xori", 14, 0, "tsi"},
        {"sltiu", 11, 0, "tsi"}, {"lui", 15, 0, "ti"},
        {"lw", 35, 0, "tm"}, {"sw", 43, 0, "tm"}, {"lb", 32, 0, "tm"}, {"sb", 40, 0, "tm"},
        {"beq", 4, 0, "stl"}, {"bne", 5, 0, "stl"}, {"blez", 6, 0, "sl"}, {"bgtz", 7, 0, "sl"},
        {"j", 2, 0, "l"}, {"jal", 3, 0, "l"}
    };

    public static int regNumber(String name) {
        for (int i = 0; i < REGS.length; i++) {
            if (REGS[i].equals(name) || ("$" + i).equals(name))
                return i;
        }
        return -1;
    }

    /**
    * Encode mnemonic with its operands (see asm.cup); line is 0-based, for messages.
    **/
    public AsmIns(String mnemonic, ArrayList operands, int line) {
        Object row[] = null;
        for (int i = 0; i < TABLE.length; i++) {
            if (TABLE[i][0].equals(mnemonic))
                row = TABLE[i];
        }
        if (row == null)
            Msg.fatal("Asm: line " + (line + 1) + ": unknown instruction " + mnemonic);
        String fields = (String) row[3];
        if (operands.size() != fields.length())
            Msg.fatal("Asm: line " + (line + 1) + ": wrong operands for " + mnemonic);
        m_ins = (((Integer) row[1]).intValue() << 26) | ((Integer) row[2]).intValue();
        for (int i = 0; i < fields.length(); i++) {
            char f = fields.charAt(i);
            Object op[] = (Object[]) operands.get(i);
            String kind = (String) op[0];
            if (kind.equals("r") && "dst".indexOf(f) >= 0) {
                m_ins |= ((Integer) op[1]).intValue() << (f == 'd' ? 11 : f == 's' ? 21 : 16);
            } else if (kind.equals("l") && "iml".indexOf(f) >= 0) {
                m_labelRef = (String) op[1];  // The Linker fills the immediate
            } else if (kind.equals("i") && f == 'i') {
                m_ins |= ((Integer) op[1]).intValue() & 0xffff;
            } else if (kind.equals("m") && f == 'm') {
                m_ins |= (((Integer) op[1]).intValue() & 0xffff) | (((Integer) op[2]).intValue() << 21);
            } else {
                Msg.fatal("Asm: line " + (line + 1) + ": wrong operands for " + mnemonic);
            }
        }
    }

    public void setNum(int num) {
        m_num = num;
    }

    /**
    * Record this instruction's byte offset under the label it refers to.
    **/
    public void addRefTo(Map refMap) {
        if (m_labelRef == null)
            return;
        List refs = (List) refMap.get(m_labelRef);
        if (refs == null) {
            refs = new ArrayList();
            refMap.put(m_labelRef, refs);
        }
        refs.add(new Integer(m_num * 4));
    }

    public String toString() {
        return m_num + ": " + (m_label == null ? "" : m_label + " ") + decodeIns(m_ins)
            + (m_labelRef == null ? "" : "   -> " + m_labelRef);
    }

    /**
    * The assembly text of an encoded word; a word not in the table prints as .word.
    **/
    public static String decodeIns(int ins) {
        int opc = (ins >> 26) & 63;
        int funct = ins & 63;
        int rs = (ins >> 21) & 31, rt = (ins >> 16) & 31, rd = (ins >> 11) & 31;
        for (int i = 0; i < TABLE.length; i++) {
            Object row[] = TABLE[i];
            if (((Integer) row[1]).intValue() != opc
                || (opc == 0 && ((Integer) row[2]).intValue() != funct)
                || (row[0].equals("nop") && ins != 0))
                continue;
            String fields = (String) row[3];
            String s = (String) row[0];
            for (int j = 0; j < fields.length(); j++) {
                char f = fields.charAt(j);
                s += (j == 0 ? " " : ", ");
                if (f == 'd')
                    s += REGS[rd];
                else if (f == 's')
                    s += REGS[rs];
                else if (f == 't')
                    s += REGS[rt];
                else if (f == 'm')
                    s += (short) ins + "(" + REGS[rs] + ")";
                else if (f == 'l' && opc <= 3)
                    s += ins & 0x3ffffff;  // Jump target, a word address
                else if (opc == 13 || opc == 14 || opc == 15)
                    s += ins & 0xffff;     // Zero-extended immediates
                else
                    s += (short) ins;
            }
            return s;
        }
        return ".word 0x" + Integer.toHexString(ins);
    }
}
