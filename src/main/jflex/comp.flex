/* Lexer for the compiler's C subset. */
package comp;

import java_cup.runtime.Symbol;

import util.Msg;

%%

%class Yylex
%public
%cup
%line

%{
    // Text of the last token, for syntax error messages.
    String lastToken = "";

    // 0-based line of the last token.
    public int getLine() {
        return yyline;
    }

    private Symbol token(int code, Object value) {
        lastToken = yytext();
        return new Symbol(code, yyline, yyline, value);
    }

    private Symbol token(int code) {
        return token(code, null);
    }
%}

%%

[ \t\r\n\f]+          { }
"//"[^\n]*            { }
"/*" ~"*/"            { }
"extern"              { return token(sym.EXTERN); }
"if"                  { return token(sym.IF); }
"else"                { return token(sym.ELSE); }
"while"               { return token(sym.WHILE); }
"return"              { return token(sym.RETURN); }
"int"|"char"|"void"   { return token(sym.TYPE, yytext()); }
[A-Za-z_][A-Za-z0-9_]* { return token(sym.ID, yytext()); }
[0-9]+                { return token(sym.INTLITERAL, Integer.valueOf(yytext())); }
\"([^\"\\\n]|\\.)*\"  { return token(sym.STRINGLITERAL, yytext().substring(1, yytext().length() - 1)); }
"=="                  { return token(sym.EQUAL); }
"!="                  { return token(sym.NOTEQUAL); }
"<="                  { return token(sym.LESSEQUAL); }
">="                  { return token(sym.GREATEREQUAL); }
"<<"                  { return token(sym.LEFTSHIFT); }
">>"                  { return token(sym.RIGHTSHIFT); }
"="                   { return token(sym.EQ); }
"<"                   { return token(sym.LESSTHAN); }
">"                   { return token(sym.GREATERTHAN); }
"+"                   { return token(sym.PLUS); }
"-"                   { return token(sym.DASH); }
"*"                   { return token(sym.STAR); }
"/"                   { return token(sym.SLASH); }
"%"                   { return token(sym.PERCENT); }
"&"                   { return token(sym.AND); }
"|"                   { return token(sym.OR); }
"^"                   { return token(sym.XOR); }
";"                   { return token(sym.SEMI); }
","                   { return token(sym.COMMA); }
"("                   { return token(sym.LPAREN); }
")"                   { return token(sym.RPAREN); }
"{"                   { return token(sym.LCURLY); }
"}"                   { return token(sym.RCURLY); }
"["                   { return token(sym.LSQUARE); }
"]"                   { return token(sym.RSQUARE); }
[^]                   { Msg.fatal("Scc: line " + (yyline + 1) + ": unexpected character " + yytext()); }
