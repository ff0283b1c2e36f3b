/*
 * Runs the assembler, linker and module dumper as separate programs on small assembly sources in a
 * temporary folder. The tests check what those tools write, reading it back through Module or as
 * big-endian words. The checks cover exact encodings, offsets and reference lists, the -O folding
 * of an immediate load into an add, a two-module link with an entry and a start offset, a bare
 * link, the text dump, --version, and the messages of failing runs.
 */
package asm;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static util.Tool.run;
import static util.Tool.write;

public class AsmToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int[] words(File f) throws Exception {
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        // Reads one int per whole four-byte word; a trailing partial word is left unread.
        int w[] = new int[(int) f.length() / 4];
        for (int i = 0; i < w.length; i++)
            w[i] = in.readInt();
        in.close();
        return w;
    }

    private int word(byte b[], int offset) throws Exception {
        return new DataInputStream(new java.io.ByteArrayInputStream(b, offset, 4)).readInt();
    }

    @Test
    public void assemblesDataLabelsBranchesAndLoads() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "p.s", "# a comment\nmsg: .asciiz \"a\\\"b\"\nn: .word -2\n"
              + "__start: jal main\nloop: j loop\nmain: lw $t0, n   # load\n"
              + "  beq $t0, $zero, loop\n  jr $ra\n");
        run(dir, 0, "asm.Asm", "p.s");
        Module m = new Module(new File(dir, "p.o").getPath());
        assertEquals(20, m.textSize);
        // msg holds a, the quote and b plus its 0 byte, which is 4 bytes, so n sits at 4 and the
        // data ends at 8.
        assertEquals(8, m.dataSize);
        assertEquals(8, m.getOffset("main:"));
        // loop is referred to by the j at byte 4 and the beq at 12; n is referred to by the lw at
        // 8.
        assertEquals(Arrays.asList(4, 12), m.getReferences("loop:"));
        assertEquals(Arrays.asList(8), m.getReferences("n:"));
        assertEquals(-2, word(m.data, m.getOffset("n:")));
        assertEquals("a\"b\0", new String(m.data, m.getOffset("msg:"), 4));
        // Label operands leave the immediate 0 for the Linker: jal is just opcode 3 at bit 26, and
        // lw $t0 is opcode 35 with rt 8.
        assertEquals(0x0c000000, word(m.text, 0));
        assertEquals(0x8c080000, word(m.text, 8));
        assertEquals(0x03e00008, word(m.text, 16));
    }

    @Test
    public void optimizeFoldsLabelledNopAndImmediateAdd() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "p.s", "__start: ori $t0, $zero, 5\n add $t1, $t2, $t0\n"
              + "L1: nop\n sub $t1, $t1, $t1\n jr $ra\n jr $ra\n");
        String out = run(dir, 0, "asm.Asm", "-O", "p.s");
        assertTrue(out, out.contains("Removed 1 nops") && out.contains("Removed 1 immediate loads"));
        Module m = new Module(new File(dir, "p.o").getPath());
        // Of six instructions, the nop and the ori go, leaving four, and L1 moves onto the sub at
        // 4.
        assertEquals(16, m.textSize);
        assertEquals(0x21490005, word(m.text, 0));   // addi $t1, $t2, 5
        assertEquals(0x01294822, word(m.text, 4));   // sub, now at L1
        assertEquals(4, m.getOffset("L1:"));
        // Kept: $t0 is read again, and 0x8000 would turn negative in an addi.
        write(dir, "q.s", "__start: ori $t0, $zero, 5\n add $t1, $t2, $t0\n add $t3, $t3, $t0\n"
              + " ori $t4, $zero, 0x8000\n add $t5, $t6, $t4\n jr $ra\n jr $ra\n");
        out = run(dir, 0, "asm.Asm", "-O", "q.s");
        assertTrue(out, out.contains("Removed 0 immediate loads"));
    }

    @Test
    public void linksCallBetweenModulesWithEntryAndAt() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "a.s", "w: .word 1\n__start: jal f\n jr $ra\n");
        write(dir, "b.s", "v: .word 3\nf: lw $t0, v\n jr $ra\n");
        run(dir, 0, "asm.Asm", "a.s");
        run(dir, 0, "asm.Asm", "b.s");
        String out = run(dir, 0, "asm.Linker", "--entry", "f", "--at", "64", "a.o", "b.o");
        // f is at byte 8 of the joined text, after a's two words, and --at adds 64, giving 0x48.
        assertTrue(out, out.contains("Setting entry to : 0x48"));
        // The jal's target field 0x12 is 72 divided by 4. The lw in b reads v at data offset 4,
        // after a's word, and the data words 1 and 3 end the file.
        int w[] = words(new File(dir, "a.out"));
        // Header: text size (with --at), data size, two fixed values, entry.
        assertEquals(Arrays.toString(new int[] {80, 8, 4096, 4096, 72,
                    0x0c000012, 0x03e00008, 0x8c080004, 0x03e00008, 1, 3}), Arrays.toString(w));
        String sym = Files.readString(new File(dir, "a.sym").toPath());
        // The symbol file lists the input modules, then f with its linked address.
        assertEquals("a.o\nb.o\n  f: 0x48\n", sym);
    }

    @Test
    public void bareLinkRelocatesLoadsAgainstText() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "p.s", "v: .word 3\n__start: nop\n lw $t0, v\n");
        run(dir, 0, "asm.Asm", "p.s");
        run(dir, 0, "asm.Linker", "--bare", "--at", "8", "p.o");
        // Only the two text words are written, with no header, and the load's offset becomes 8.
        assertEquals("[0, " + 0x8c080008 + "]", Arrays.toString(words(new File(dir, "a.out"))));
    }

    @Test
    public void moduleDumpDecodesText() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "p.s", "__start: addi $sp, $sp, -8\n sb $a0, 3($fp)\n bgtz $v0, __start\n"
              + " sllv $t0, $t1, $t2\n nop\n");
        run(dir, 0, "asm.Asm", "p.s");
        String out = run(dir, 0, "asm.Module", "p.o");
        // bgtz shows 0 because the label's immediate is still unfilled in the .o file; decodeIns
        // prints it signed, as it does the addi's 0xfff8 as -8.
        assertTrue(out, out.contains("  00000000 0x23bdfff8: addi $sp, $sp, -8\n"
                                     + "  00000004 0xa3c40003: sb $a0, 3($fp)\n"
                                     + "  00000008 0x1c400000: bgtz $v0, 0\n"
                                     + "  0000000c 0x01494004: sllv $t0, $t1, $t2\n"
                                     + "  00000010 0x00000000: nop\n"));
        // The reference map keys the label, with its colon, to the byte offset of the bgtz.
        assertTrue(out, out.contains("{__start:=[8]}"));
    }

    @Test
    public void versionPrintsAndExits() throws Exception {
        // Since --version comes first, x.s is never opened.
        assertEquals("Version: 1.0.0\n", run(tmp.getRoot(), 0, "asm.Asm", "--version", "x.s"));
        assertEquals("Version: 1.0.0\n", run(tmp.getRoot(), 0, "asm.Linker", "--version"));
    }

    @Test
    public void errorsEndWithStatusOne() throws Exception {
        File dir = tmp.getRoot();
        assertTrue(run(dir, 1, "asm.Asm", "none.s").contains("Asm: File not found: none.s"));
        write(dir, "bad.s", "__start: nop\n foo $t0\n");
        // The unknown mnemonic is on the second line; AsmIns reports its 0-based line plus one.
        assertTrue(run(dir, 1, "asm.Asm", "bad.s").contains("line 2: unknown instruction foo"));
        write(dir, "p.s", "__start: j nowhere\n");
        run(dir, 0, "asm.Asm", "p.s");
        // The jump assembles, with its label left as a reference; the Linker names the missing
        // symbol with its colon.
        assertTrue(run(dir, 1, "asm.Linker", "p.o").contains("Linker: Undefined symbol: nowhere:"));
    }
}
