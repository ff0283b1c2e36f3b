/*
 * Turns C-like source text into a tree using the Yylex lexer and the parser class, then checks
 * that tree's node classes, fields and grouping. The parse helper feeds a string through both and
 * returns the root Module. The kinds helper lists a block's node classes as a string, and render
 * prints expressions fully bracketed, so a whole shape can be compared as one string.
 */
package comp;

import java.io.StringReader;
import java.util.Iterator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ParserTest {
    private Module parse(String src) throws Exception {
        Yylex lexer = new Yylex(new StringReader(src));
        parser p = new parser(lexer);
        p.lexer = lexer;
        // The value of the parse result is the root of the tree, and a whole translation unit is
        // expected to be a Module.
        return (Module) p.parse().value;
    }

    /**
     * Joins the simple class names of the block's nodes with single spaces, so an empty block
     * gives "".
     */
    private String kinds(BlockNode block) {
        String s = "";
        for (Iterator it = block.nodes.iterator(); it.hasNext();)
            s += it.next().getClass().getSimpleName() + " ";
        return s.trim();
    }

    private String render(ExprNode e) {
        if (e instanceof BinExprNode) {
            BinExprNode b = (BinExprNode) e;
            return "(" + render(b.left) + b.op + render(b.right) + ")";
        }
        // Any node that is not binary is assumed to be an IdNode or a ValNode, and other kinds
        // would throw ClassCastException.
        return e instanceof IdNode ? ((IdNode) e).name : String.valueOf(((ValNode) e).value);
    }

    @Test
    public void parsesEveryRuleIntoTheTree() throws Exception {
        Module m = parse("extern int e;\nint a, b = 5;\nchar *msg = \"h\\ti\";\nint arr[4];\n"
                         + "f() { }\n"
                         + "int g(int x, char *p) {\n  int l;\n  int m = x;  // comment\n  {}\n"
                         + "  g(1, \"s\");\n  f();\n  if (x) { x = 1; } else { arr[x] = 2; }\n"
                         + "  if (x) { }\n  while (x) { x = -x; }\n  /* a\n comment */\n"
                         + "  return p[0] + g() + (x);\n}\n");
        assertEquals("VarDecl VarDecl VarDecl VarDecl", kinds(m.globals));
        VarDecl e = (VarDecl) m.globals.nodes.get(0);
        VarDecl ab = (VarDecl) m.globals.nodes.get(1);
        assertTrue(e.isExtern && e.type.equals("int"));
        assertEquals("[a, b] 5", ab.names + " " + ((ValNode) ab.init).value);
        // String literals sit in the static Node.strings map under the variable's name, with the
        // escape kept as typed: the C text h\ti stays four characters.
        assertEquals("h\\ti", Node.strings.get("msg"));
        assertEquals("char*", ((VarDecl) m.globals.nodes.get(2)).type);
        assertEquals(4, ((VarDecl) m.globals.nodes.get(3)).size);

        // Index 1 is g because f() was defined before it.
        FuncDefNode g = (FuncDefNode) m.funcDefs.nodes.get(1);
        assertEquals("g", g.name);
        assertEquals("char*", ((VarDecl) g.parms.list.get(1)).type);
        // Neither comment adds a node, the empty braces become a nested BlockNode, and an if with
        // or without else is an IdNode-free IfNode either way.
        assertEquals("VarDecl VarDecl BlockNode CallNode CallNode IfNode IfNode WhileNode ReturnNode",
                     kinds(g.body));
        assertEquals(2, ((CallNode) g.body.nodes.get(3)).args.list.size());
        IfNode ifElse = (IfNode) g.body.nodes.get(5);
        assertTrue(((AssignNode) ifElse.elseBlock.nodes.get(0)).target instanceof ArrayRefNode);
        WhileNode loop = (WhileNode) g.body.nodes.get(7);
        // Unary minus is built as a subtraction from zero, so -x renders as (0-x).
        assertEquals("(0-x)", render(((AssignNode) loop.body.nodes.get(0)).expr));
        BinExprNode ret = (BinExprNode) ((ReturnNode) g.body.nodes.get(8)).expr;
        // Addition groups left, so p[0] + g() + (x) is ((p[0]+g())+x), and the innermost left
        // operand is the array reference.
        assertTrue(((BinExprNode) ret.left).left instanceof ArrayRefNode);

        assertEquals(0, parse("int x;").funcDefs.nodes.size());
        assertEquals(1, parse("main() { }").funcDefs.nodes.size());
        // Empty input still yields a Module with empty globals rather than failing.
        assertEquals(0, parse("").globals.nodes.size());
    }

    @Test
    public void operatorsGroupAsInC() throws Exception {
        Module m = parse("f() { x = a - b - c; x = a + b * c; x = a | b & c;\n"
                         + " x = a | b ^ c & d == e < f << g + h * i; x = a % b / c != d >= e >> f; }");
        BlockNode body = ((FuncDefNode) m.funcDefs.nodes.get(0)).body;
        String s = "";
        for (Iterator it = body.nodes.iterator(); it.hasNext();)
            s += render(((AssignNode) it.next()).expr) + " ";
        // Same-level operators group left, as in ((a-b)-c), and each tier binds tighter than the
        // one before it: | then ^ then & then == and != then < and >= then << and >> then + then *
        // / %.
        assertEquals("((a-b)-c) (a+(b*c)) (a|(b&c)) (a|(b^(c&(d==(e<(f<<(g+(h*i))))))))"
                     + " (((a%b)/c)!=(d>=(e>>f)))", s.trim());
    }
}
