/* Lexer for the assembler: one statement a line, so newlines are tokens. */
package asm;

import java_cup.runtime.Symbol;

import util.Msg;

%%

%class Yylex
%public
%cup
%line

%{
    public Yylex(java.io.InputStream in) {
        this(new java.io.InputStreamReader(in));
    }

    public int getLine() {
        return yyline;
    }

    private Symbol token(int code, Object value) {
        return new Symbol(code, yyline, yyline, value);
    }

    // Text between the quotes with the escapes \n \t \" \\ read.
    private static String unescape(String s) {
        StringBuffer buf = new StringBuffer();
        for (int i = 1; i < s.length() - 1; i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'n')
                    c = '\n';
                else if (c == 't')
                    c = '\t';
            }
            buf.append(c);
        }
        return buf.toString();
    }
%}

Id = [A-Za-z_][A-Za-z0-9_.]*

%%

[ \t\r]+              { }
"#"[^\n]*             { }
\n                    { return token(sym.NEWLINE, null); }
","                   { return token(sym.COMMA, null); }
"("                   { return token(sym.LPAREN, null); }
")"                   { return token(sym.RPAREN, null); }
".word"               { return token(sym.WORD, null); }
".space"              { return token(sym.SPACE, null); }
".asciiz"             { return token(sym.ASCIIZ, null); }
{Id}":"               { return token(sym.LABEL, yytext()); }
{Id}                  { return token(sym.ID, yytext()); }
"$"[A-Za-z0-9]+       { int r = AsmIns.regNumber(yytext());
                        if (r < 0)
                            Msg.fatal("Asm: line " + (yyline + 1) + ": unknown register " + yytext());
                        return token(sym.REG, Integer.valueOf(r)); }
-?(0x[0-9A-Fa-f]+|[0-9]+) { return token(sym.NUMBER, Integer.valueOf(Long.decode(yytext()).intValue())); }
\"([^\"\\\n]|\\.)*\"  { return token(sym.STRING, unescape(yytext())); }
[^]                   { Msg.fatal("Asm: line " + (yyline + 1) + ": unexpected character " + yytext()); }
