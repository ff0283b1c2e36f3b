/*
 * Compiles small C programs by running comp.Scc in a child JVM inside a temporary folder, then
 * reads the .s file written beside the source and checks exact instruction runs. One test carries
 * on through asm.Asm and asm.Linker to check the object file, the symbol file and the executable.
 * Every run also asserts the process exit status, so a failing step shows its output.
 */
package comp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;
import static util.Tool.run;
import static util.Tool.write;

public class SccTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes p.c, requires comp.Scc to exit with 0, and returns the p.s it leaves next to the
     * source.
     */
    private String compile(String src) throws Exception {
        write(tmp.getRoot(), "p.c", src);
        run(tmp.getRoot(), 0, "comp.Scc", "p.c");
        return Files.readString(new File(tmp.getRoot(), "p.s").toPath());
    }

    @Test
    public void compilesAssemblesAndLinksAProgram() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "prog.c", "int total;\nint table[3];\nchar *greeting = \"hi\\n\";\n"
              + "int add(int a, int b) { return a + b; }\n"
              + "int main() {\n  int i = 0;\n  while (i < 3) { table[i] = add(i, 2); i = i + 1; }\n"
              + "  if (table[2] == 4) { total = 1; } else { total = greeting[0]; }\n"
              + "  return total;\n}\n");
        run(dir, 0, "comp.Scc", "prog.c");
        String s = Files.readString(new File(dir, "prog.s").toPath());
        // int table[3] reserves 3 × 4 = 12 bytes, and the __start stub jumps to main.
        assertTrue(s, s.contains("table:\t.space 12\n") && s.contains("greeting:\t.asciiz \"hi\\n\"\n")
                   && s.contains("__start:\tjal main\n"));
        // Each tool works on the previous tool's output: prog.s becomes prog.o, then the linker
        // writes a.out and a.sym into the same folder.
        run(dir, 0, "asm.Asm", "prog.s");
        String out = run(dir, 0, "asm.Linker", "prog.o");
        assertTrue(out, out.contains("Setting entry to : 0x0"));
        assertTrue(Files.readString(new File(dir, "a.sym").toPath()).contains("  add: 0x"));
        assertTrue(new File(dir, "a.out").length() > 20);
    }

    @Test
    public void charElementIsAByte() throws Exception {
        String s = compile("char c[4];\nint w[2];\nf() { c[1] = c[2]; w[1] = 0; }\n");
        assertTrue(s, s.contains("c:\t.space 4\nw:\t.space 8\n"));
        // A char element is loaded with lb and stored with sb, one byte each.
        assertTrue(s, s.contains("lb $t1, 0($t1)\n\tsb $t1, 0($t0)\n"));
        // An int element's index is shifted left by $t2 before being added to the base, and it is
        // stored as a full word.
        assertTrue(s, s.contains("sllv $t1, $t1, $t2\n\tadd $t0, $t0, $t1\n\tori $t1, $zero, 0\n"
                                 + "\tsw $t1, 0($t0)\n"));
    }

    @Test
    public void callInExpressionKeepsTemporaries() throws Exception {
        String s = compile("f() { return 1 + g(2); }\n");
        // The pending left operand 1 in $t0 is pushed before the argument is evaluated, because
        // the call may clobber it. After jal, the argument slot is popped, $t0 is restored, and
        // the result is copied from $v0.
        assertTrue(s, s.contains("\tori $t0, $zero, 1\n\taddi $sp, $sp, -4\n\tsw $t0, 0($sp)\n"
                                 + "\tori $t0, $zero, 2\n\taddi $sp, $sp, -4\n\tsw $t0, 0($sp)\n"
                                 + "\tjal g\n\taddi $sp, $sp, 4\n"
                                 + "\tlw $t0, 0($sp)\n\taddi $sp, $sp, 4\n"
                                 + "\tor $t1, $v0, $zero\n\tadd $t0, $t0, $t1\n"));
    }

    @Test
    public void largeConstantsTakeLuiThenOri() throws Exception {
        // 32767 fits the 16-bit immediate, so one ori is enough. 32768 does not fit, so it becomes
        // lui 0 then ori. 70000 = 1 × 65536 + 4464, giving lui 1 and ori 4464.
        String s = compile("f() { x = 32767; x = 32768; x = 70000; }\n");
        assertTrue(s, s.contains("\tori $t0, $zero, 32767\n"));
        assertTrue(s, s.contains("\tlui $t0, 0\n\tori $t0, $t0, 32768\n"));
        assertTrue(s, s.contains("\tlui $t0, 1\n\tori $t0, $t0, 4464\n"));
    }

    @Test
    public void labelsOnNopsAndConstantsBeforeUseFold() throws Exception {
        String s = compile("int x;\nf() { while (x) { x = x + 3; } }\n");
        // The loop's head and exit labels sit on nop lines, and the constant 3 goes into $t1 just
        // before the add.
        assertTrue(s, s.contains("L1:\tnop\n\tlw $t0, x\n") && s.contains("L2:\tnop\n"));
        assertTrue(s, s.contains("\tori $t1, $zero, 3\n\tadd $t0, $t0, $t1\n"));
        String out = run(tmp.getRoot(), 0, "asm.Asm", "-O", "p.s");
        // With -O the assembler reports removing both label nops and the one immediate load.
        assertTrue(out, out.contains("Removed 2 nops") && out.contains("Removed 1 immediate loads"));
    }

    @Test
    public void syntaxErrorReportsLineAndFails() throws Exception {
        write(tmp.getRoot(), "bad.c", "int x;\nf() { x = ; }\n");
        String out = run(tmp.getRoot(), 1, "comp.Scc", "bad.c");
        // The error text begins with the line number 2 and a semicolon, and the process exits with
        // status 1.
        assertTrue(out, out.startsWith("2;") && out.contains("Syntax Error"));
    }
}
