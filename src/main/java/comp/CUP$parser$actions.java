/*
 * Builds a syntax tree for a small imperative language while a java_cup LR parser reduces its
 * input. On each reduction the parser calls CUP$parser$do_action with a production number, and the
 * matching case reads that production's symbols from the parse stack, combines their values into
 * tree nodes and returns a new Symbol for the left-hand side. Values flow bottom-up: literals and
 * names become ValNode, StringValNode and IdNode, operators become BinExprNode, statements become
 * assignment, call, if, while, return and declaration nodes, lists grow in place, and the PROGRAM
 * rules wrap everything in a Module. As side effects, string literals go to Node.addString and
 * simple assignments go into the static parser.symbols. Error rules report through the owning
 * parser and pass up null, and the START rule ends the parse with done_parsing.
 */
package comp;

import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Keeps the action for every grammar production in one switch; the owning parser builds it with a
 * reference to itself so that the error actions can report through that parser.
 */
@SuppressWarnings("unchecked")
class CUP$parser$actions {

    /**
     * The parser that created this object; only the error productions use it, to call
     * report_error, so it must be set before any action runs.
     */
    private final parser owner;

    /**
     * Runs the action for production action_number and returns the Symbol that replaces its
     * right-hand side. The right-hand side sits on stack with its last symbol at index top, so a
     * rule of n symbols fills top-(n-1) through top and each case reads values at fixed offsets
     * from top. The returned Symbol holds the left-hand nonterminal's number, the left position of
     * the first symbol, the right position of the last, and the built value. lrParser is used only
     * to end the parse.
     */
    public final Symbol CUP$parser$do_action(int action_number, lr_parser lrParser, Stack stack, int top) throws Exception {
        /* select the action based on the action number */
        Symbol RESULT = null;

        // Every case sets RESULT before its break, and an unknown number throws, so the initial
        // null is never returned as such.
        switch (action_number) {

            /*--------
              0 - PROGRAM
             --------*/
            case 0:
            { // PROGRAM - GLOBAL_LST FUNCTION_LST
                // Two symbols on the right: GLOBAL_LST sits at top-1 and FUNCTION_LST at top, both
                // carrying BlockNode values built by the list rules below.
                int globalsL = ((Symbol)stack.elementAt(top-1)).left;
                int globalsR = ((Symbol)stack.elementAt(top-1)).right;
                BlockNode globals = (BlockNode)(((Symbol)stack.elementAt(top-1)).value);
                int fdL = ((Symbol)stack.elementAt(top)).left;
                int fdR = ((Symbol)stack.elementAt(top)).right;
                BlockNode funcDefs = (BlockNode)(((Symbol)stack.elementAt(top)).value);



                // Both lists go into one Module here; cases 2 to 4 assign only the parts they
                // actually have and leave the rest at whatever Module holds by default, so code
                // reading a Module must allow for either part being unset.
                Module pgm = new Module();
                pgm.globals = globals;
                pgm.funcDefs = funcDefs;

                // All four PROGRAM rules return 14, so that number stands for PROGRAM in this
                // switch; the span runs from the left edge of the globals to the right edge of the
                // functions.
                RESULT = new Symbol(
                        14,
                        ((Symbol)stack.elementAt(top-1)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        pgm);
            }
            break;

            /*--------
              1 - START
             --------*/
            case 1:
            { // START - PROGRAM 
                // The Module is taken from the slot just below the top of the stack, and the span
                // ends at the right edge of the top slot.
                int pgmL = ((Symbol)stack.elementAt(top-1)).left;
                int pgmR = ((Symbol)stack.elementAt(top-1)).right;
                Module pgm = (Module)(((Symbol)stack.elementAt(top-1)).value);
                RESULT = new Symbol(
                        0,
                        ((Symbol)stack.elementAt(top-1)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        pgm);
                // done_parsing tells the java_cup runtime to leave its parse loop after this
                // reduction, so this Symbol, numbered 0, carries the finished Module out as the
                // parse result.
                lrParser.done_parsing();
            }


            break;

            /*--------
              2 - <PROGRAM>
             --------*/
            case 2:
            { // PROGRAM - GLOBAL_LST
                // A single-symbol rule: the list is at top and the Symbol's span is simply that
                // list's own span.
                int globalsL = ((Symbol)stack.elementAt(top)).left;
                int globalsR = ((Symbol)stack.elementAt(top)).right;
                BlockNode globals = (BlockNode)(((Symbol)stack.elementAt(top)).value);

                // Only globals are assigned; funcDefs stays at Module's default.
                Module pgm = new Module();
                pgm.globals = globals;

                RESULT = new Symbol(
                        14,
                        ((Symbol)stack.elementAt(top)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        pgm);
            }        
            break;

            /*--------
              3 - <PROGRAM>
             --------*/
            case 3:
            { // PROGRAM - FUNCTION_LST
                // Only function definitions are present, so the list is read from top and globals
                // stays at Module's default.
                int fdL = ((Symbol)stack.elementAt(top)).left;
                int fdR = ((Symbol)stack.elementAt(top)).right;
                BlockNode funcDefs = (BlockNode)(((Symbol)stack.elementAt(top)).value);

                Module pgm = new Module();
                pgm.funcDefs = funcDefs;

                RESULT = new Symbol(
                        14,
                        ((Symbol)stack.elementAt(top)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        pgm);
            }        
            break;

            /*--------
              4 - <PROGRAM>
             --------*/
            case 4:
            { // PROGRAM - EMPTYSTRING
                // An empty program still yields a Module, with neither list assigned. The empty
                // rule has no symbols of its own, so both left and right come from the right edge
                // of whatever symbol is on top of the stack, giving a zero-width span at the
                // current position.
                Module pgm = new Module();

                RESULT = new Symbol(
                        14,
                        ((Symbol)stack.elementAt(top)).right, 
                        ((Symbol)stack.elementAt(top)).right, 
                        pgm);
            }        
            break;

            /*--------
              5 - <GLOBAL_LST>
             --------*/
            case 5:
            { // GLOBAL_LST - GLOBAL_LST VAR_DECL
                // Left recursion: the BlockNode already built at top-1 is extended in place with
                // the declaration at top and passed up again, so a single object collects every
                // global in source order; three declarations pass through case 6 once and then
                // this case twice.
                int binL = ((Symbol)stack.elementAt(top-1)).left;
                int binR = ((Symbol)stack.elementAt(top-1)).right;
                BlockNode binChain = (BlockNode)(((Symbol)stack.elementAt(top-1)).value);
                int vdL = ((Symbol)stack.elementAt(top)).left;
                int vdR = ((Symbol)stack.elementAt(top)).right;
                binChain.add((VarDecl)(((Symbol)stack.elementAt(top)).value));
                RESULT = new Symbol(
                        12,
                        ((Symbol)stack.elementAt(top-1)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        binChain);
            }
            break;

            /*--------
              6 - <GLOBAL_LST>
             --------*/
            case 6:
            { // GLOBAL_LST - VAR_DECL
                // The first global starts a fresh BlockNode; 12 is the GLOBAL_LST number shared
                // with case 5, so the two rules must agree on it.
                int vdL = ((Symbol)stack.elementAt(top)).left;
                int vdR = ((Symbol)stack.elementAt(top)).right;
                VarDecl vd = (VarDecl)((Symbol)stack.elementAt(top)).value;
                BlockNode vdChain = new BlockNode();
                vdChain.add(vd);
                RESULT = new Symbol(
                        12, 
                        ((Symbol)stack.elementAt(top)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        vdChain);
            }
            break;

            /*--------
              7 - <VAR_DECL>
             --------*/
            case 7:
            { // VAR_DECL - EXTERN VAR SEMI
                // VAR is the middle of three symbols, at top-1 between EXTERN at top-2 and SEMI at
                // top; its VarDecl is flagged extern in place and passed on, with the span
                // starting at the EXTERN keyword.
                int vdL = ((Symbol)stack.elementAt(top-1)).left;
                int vdR = ((Symbol)stack.elementAt(top-1)).right;
                VarDecl vd = (VarDecl)((Symbol)stack.elementAt(top-1)).value;
                vd.isExtern = true;
                RESULT = new Symbol(
                        10, 
                        ((Symbol)stack.elementAt(top-2)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        vd);
            }
            break;

            /*--------
              8 - <VAR_DECL>
             --------*/
            case 8:
            { // VAR_DECL - VAR EQ INTLITERAL SEMI
                // Four symbols: VAR at top-3, EQ at top-2, the integer literal at top-1 and SEMI
                // at top. The Integer is wrapped in a ValNode and attached through initWith, so a
                // declaration of x followed by = 5; becomes x's VarDecl holding ValNode(5).
                int vdL = ((Symbol)stack.elementAt(top-3)).left;
                int vdR = ((Symbol)stack.elementAt(top-3)).right;
                VarDecl vd = (VarDecl)((Symbol)stack.elementAt(top-3)).value;
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                Integer value = (Integer)((Symbol)stack.elementAt(top-1)).value;
                vd.initWith(new ValNode(value));
                RESULT = new Symbol(
                        10, 
                        ((Symbol)stack.elementAt(top-3)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        vd);
            }
            break;

            /*--------
              9 - <VAR_DECL>
             --------*/
            case 9:
            { // VAR_DECL - VAR EQ STRINGLITERAL SEMI
                int vdL = ((Symbol)stack.elementAt(top-3)).left;
                int vdR = ((Symbol)stack.elementAt(top-3)).right;
                VarDecl vd = (VarDecl)((Symbol)stack.elementAt(top-3)).value;
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                // The text is not attached to the VarDecl; it is handed to Node.addString keyed by
                // the last entry in the declaration's name list, so for a declaration naming a and
                // then b, only b is paired with the string.
                String value = (String)((Symbol)stack.elementAt(top-1)).value;
                Node.addString((String)vd.names.get(vd.names.size() - 1), value);
                RESULT = new Symbol(
                        10, 
                        ((Symbol)stack.elementAt(top-3)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        vd);
            }
            break;

            /*--------
              10 - <VAR_DECL>
             --------*/
            case 10:
            { // VAR_DECL - VAR SEMI
                // A declaration without initialiser passes its VarDecl up unchanged; only the span
                // widens to include the semicolon.
                int vdL = ((Symbol)stack.elementAt(top-1)).left;
                int vdR = ((Symbol)stack.elementAt(top-1)).right;
                VarDecl vd = (VarDecl)((Symbol)stack.elementAt(top-1)).value;
                RESULT = new Symbol(
                        10, 
                        ((Symbol)stack.elementAt(top-1)).left, 
                        ((Symbol)stack.elementAt(top)).right, 
                        vd);
            }
            break;

            /*--------
              11 - <FUNCTION_LST>
             --------*/
            case 11:
            { // FUNCTION_LST - FUNCTION_LST FUNCTION
                // Same in-place growth as the global list, applied to function definitions; 13 is
                // the FUNCTION_LST number shared with case 12.
                int bcL = ((Symbol)stack.elementAt(top-1)).left;
                int bcR = ((Symbol)stack.elementAt(top-1)).right;
                BlockNode binChain = (BlockNode)(((Symbol)stack.elementAt(top-1)).value);
                int fdL = ((Symbol)stack.elementAt(top)).left;
                int fdR = ((Symbol)stack.elementAt(top)).right;
                // A FUNCTION that went through the error rule carries null, and that value is
                // added here like any other entry.
                binChain.add((FuncDefNode)(((Symbol)stack.elementAt(top)).value));
                RESULT = new Symbol(
                        13,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              12 - <FUNCTION_LST>
             --------*/
            case 12:
            { // FUNCTION_LST - FUNCTION
                // The first function definition starts a new BlockNode that case 11 then extends.
                int fdL = ((Symbol)stack.elementAt(top)).left;
                int fdR = ((Symbol)stack.elementAt(top)).right;
                FuncDefNode fd = (FuncDefNode)(((Symbol)stack.elementAt(top)).value);
                BlockNode binChain = new BlockNode();
                binChain.add(fd);
                RESULT = new Symbol(
                        13,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              13 - <FUNCTION>
             --------*/
            case 13:
            { // FUNCTION - ID LPAREN PARAM_LST RPAREN STMT_LST
                // Five symbols: ID at top-4, LPAREN at top-3, PARAM_LST at top-2, RPAREN at top-1
                // and the body at top. The FuncDefNode takes the name, parameter list and body,
                // and its span starts at the name.
                int iL = ((Symbol)stack.elementAt(top-4)).left;
                int iR = ((Symbol)stack.elementAt(top-4)).right;
                String id = (String)(((Symbol)stack.elementAt(top-4)).value);
                int plL = ((Symbol)stack.elementAt(top-2)).left;
                int plR = ((Symbol)stack.elementAt(top-2)).right;
                ParmList parms = (ParmList)(((Symbol)stack.elementAt(top-2)).value);
                int slL = ((Symbol)stack.elementAt(top)).left;
                int slR = ((Symbol)stack.elementAt(top)).right;
                BlockNode body = (BlockNode)(((Symbol)stack.elementAt(top)).value);
                FuncDefNode fd = new FuncDefNode(id, parms, body);
                RESULT = new Symbol(
                        11,
                        ((Symbol)stack.elementAt(top-4)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        fd);
            }        
            break;

            /*--------
              14 - <FUNCTION>
             --------*/
            case 14:
            { // FUNCTION - TYPE ID LPAREN PARAM_LST RPAREN STMT_LST
                // One symbol longer than case 13, so every offset shifts by one: TYPE at top-5, ID
                // at top-4, PARAM_LST at top-2 and the body still at top; the span starts at the
                // type.
                int iL = ((Symbol)stack.elementAt(top-5)).left;
                int iR = ((Symbol)stack.elementAt(top-5)).right;
                String type = (String)(((Symbol)stack.elementAt(top-5)).value);
                int idL = ((Symbol)stack.elementAt(top-4)).left;
                int idR = ((Symbol)stack.elementAt(top-4)).right;
                String id = (String)(((Symbol)stack.elementAt(top-4)).value);
                int plL = ((Symbol)stack.elementAt(top-2)).left;
                int plR = ((Symbol)stack.elementAt(top-2)).right;
                ParmList parms = (ParmList)(((Symbol)stack.elementAt(top-2)).value);
                int slL = ((Symbol)stack.elementAt(top)).left;
                int slR = ((Symbol)stack.elementAt(top)).right;
                BlockNode body = (BlockNode)(((Symbol)stack.elementAt(top)).value);
                FuncDefNode fd = new FuncDefNode(id, parms, body);
                RESULT = new Symbol(
                        11,
                        ((Symbol)stack.elementAt(top-5)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        fd);
            }        
            break;

            /*--------
              15 - <FUNCTION>
             --------*/
            case 15:
            { // FUNCTION - error
                // After reporting through the owning parser, the error rule passes up a null
                // FuncDefNode spanning only the error symbol at top.
                FuncDefNode fd = null;
                this.owner.report_error("Function Syntax Error",null);
                RESULT = new Symbol(
                        11,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        fd);
            }        
            break;

            /*--------
              16 - <STMT_LST>
             --------*/
            case 16:
            { // STMT_LST - LCURLY RCURLY
                // Empty braces give a fresh empty BlockNode rather than null, so function bodies
                // and if or while blocks reduced from this rule always carry a block object; 6 is
                // the STMT_LST number.
                BlockNode binChain = new BlockNode();
                RESULT = new Symbol(
                        6,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              17 - <STMT_LST>
             --------*/
            case 17:
            { // STMT_LST - LCURLY CHAIN RCURLY
                // The chain from cases 18 and 19 sits between the braces at top-1 and is returned
                // as the block itself; the braces only widen the span to cover them.
                int bcL = ((Symbol)stack.elementAt(top-1)).left;
                int bcR = ((Symbol)stack.elementAt(top-1)).right;
                BlockNode binChain = (BlockNode)(((Symbol)stack.elementAt(top-1)).value);
                RESULT = new Symbol(
                        6,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              18 - <CHAIN>
             --------*/
            case 18:
            { // CHAIN - CHAIN STMT
                // Each further statement at top is appended in place to the chain at top-1,
                // keeping source order; 3 is the CHAIN number shared with case 19.
                int bcL = ((Symbol)stack.elementAt(top-1)).left;
                int bcR = ((Symbol)stack.elementAt(top-1)).right;
                BlockNode binChain = (BlockNode)(((Symbol)stack.elementAt(top-1)).value);
                int sL = ((Symbol)stack.elementAt(top)).left;
                int sR = ((Symbol)stack.elementAt(top)).right;
                // Statement values are added as plain Node, since a statement may be a VarDecl,
                // AssignNode, CallNode, IfNode, WhileNode, ReturnNode, BlockNode or the null from
                // the error rule.
                binChain.add((Node)(((Symbol)stack.elementAt(top)).value));
                RESULT = new Symbol(
                        3,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              19 - <CHAIN>
             --------*/
            case 19:
            { // CHAIN - STMT
                // The first statement of a block opens a new BlockNode that case 18 extends.
                int sL = ((Symbol)stack.elementAt(top)).left;
                int sR = ((Symbol)stack.elementAt(top)).right;
                Node stmt = (Node)(((Symbol)stack.elementAt(top)).value);
                BlockNode binChain = new BlockNode();
                binChain.add(stmt);
                RESULT = new Symbol(
                        3,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              20 - <PARAM>
             --------*/
            case 20:
            { // PARAM - TYPE STAR ID
                // Three symbols: TYPE at top-2, STAR at top-1 and ID at top.
                int tL = ((Symbol)stack.elementAt(top-2)).left;
                int tR = ((Symbol)stack.elementAt(top-2)).right;
                String type = (String)(((Symbol)stack.elementAt(top-2)).value);
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                String id = (String)(((Symbol)stack.elementAt(top)).value);
                // The pointer form is kept by appending a star to the type text, so a type value
                // of int becomes the type string int* for this parameter.
                VarDecl vd = new VarDecl(type + "*", id);
                RESULT = new Symbol(
                        7,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              21 - <PARAM>
             --------*/
            case 21:
            { // PARAM - TYPE ID
                // Plain parameter: TYPE at top-1 and ID at top build a VarDecl from the type text
                // unchanged and the name.
                int tL = ((Symbol)stack.elementAt(top-1)).left;
                int tR = ((Symbol)stack.elementAt(top-1)).right;
                String type = (String)(((Symbol)stack.elementAt(top-1)).value);
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                String id = (String)(((Symbol)stack.elementAt(top)).value);
                VarDecl vd = new VarDecl(type, id);
                RESULT = new Symbol(
                        7,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }
            break;

            /*--------
              22 - <PARAM>
             --------*/
            case 22:
            { // PARAM - error
                // A malformed parameter is reported and passed up as null, which cases 23 and 24
                // add to the parameter list like a real one.
                VarDecl vd = null;
                this.owner.report_error("Parameter List Syntax Error",null);
                RESULT = new Symbol(
                        7,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              23 - <PARAM_LST>
             --------*/
            case 23:
            { // PARAM_LST - PARAM_LST COMMA PARAM
                // PARAM_LST at top-2, COMMA at top-1 and PARAM at top; the new parameter is
                // appended in place, so parameters stay in declaration order in one ParmList.
                int plL = ((Symbol)stack.elementAt(top-2)).left;
                int plR = ((Symbol)stack.elementAt(top-2)).right;
                ParmList paramList = (ParmList)(((Symbol)stack.elementAt(top-2)).value);
                int pL = ((Symbol)stack.elementAt(top)).left;
                int pR = ((Symbol)stack.elementAt(top)).right;
                paramList.add((VarDecl)(((Symbol)stack.elementAt(top)).value));
                RESULT = new Symbol(
                        5,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        paramList);
            }        
            break;

            /*--------
              24 - <PARAM_LST>
             --------*/
            case 24:
            { // PARAM_LST - PARAM
                // The first parameter starts the ParmList; 5 is the PARAM_LST number shared by
                // cases 23 to 25.
                int pL = ((Symbol)stack.elementAt(top)).left;
                int pR = ((Symbol)stack.elementAt(top)).right;
                VarDecl param = (VarDecl)(((Symbol)stack.elementAt(top)).value);
                ParmList paramList = new ParmList();
                paramList.add(param);
                RESULT = new Symbol(
                        5,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        paramList);
            }        
            break;

            /*--------
              25 - <PARAM_LST>
             --------*/
            case 25:
            { // PARAM_LST - EMPTYSTRING
                // No parameters still yields an empty ParmList, with the same zero-width span at
                // the current position as case 4, so none of these three rules hands FuncDefNode a
                // null list.
                ParmList paramList = new ParmList();
                RESULT = new Symbol(
                        5,
                        ((Symbol)stack.elementAt(top)).right,
                        ((Symbol)stack.elementAt(top)).right,
                        paramList);
            }        
            break;

            /*--------
              26 - <STATEMENT>
             --------*/
            case 26:
            { // STATEMENT - ID EQ EXPR SEMI
                // Four symbols: ID at top-3, EQ at top-2, the expression at top-1 and SEMI at top.
                int idL = ((Symbol)stack.elementAt(top-3)).left;
                int idR = ((Symbol)stack.elementAt(top-3)).right;
                String id = (String)(((Symbol)stack.elementAt(top-3)).value);
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);
                // Besides the tree node, the expression is stored under the variable's name in
                // parser.symbols, which is reached through the class and so is shared by every
                // parser instance; only this rule writes it, not array stores or initialised
                // declarations.
                parser.symbols.put(id,expr);
                AssignNode aNode = new AssignNode(new IdNode(id),expr);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-3)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        aNode);
            }        
            break;

            /*--------
              27 - <STATEMENT>
             --------*/
            case 27:
            { // STATEMENT - ID LSQUARE EXPR RSQUARE EQ EXPR SEMI
                // Seven symbols: ID at top-6, LSQUARE at top-5, the index at top-4, RSQUARE at
                // top-3, EQ at top-2, the value at top-1 and SEMI at top.
                int idL = ((Symbol)stack.elementAt(top-6)).left;
                int idR = ((Symbol)stack.elementAt(top-6)).right;
                String id = (String)(((Symbol)stack.elementAt(top-6)).value);
                int expr1L = ((Symbol)stack.elementAt(top-4)).left;
                int expr1R = ((Symbol)stack.elementAt(top-4)).right;
                ExprNode index = (ExprNode)(((Symbol)stack.elementAt(top-4)).value);
                int expr2L = ((Symbol)stack.elementAt(top-1)).left;
                int expr2R = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);

                // The assignment target is an ArrayRefNode of the name and index, so AssignNode
                // receives an element reference instead of a bare IdNode; nothing is written to
                // parser.symbols here.
                ArrayRefNode arrRefNode = new ArrayRefNode(new IdNode(id),index);
                AssignNode aNode = new AssignNode(arrRefNode, expr);

                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-6)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        aNode);
            }        
            break;

            /*--------
              28 - <STATEMENT>
             --------*/
            case 28:
            { // STATEMENT - VAR SEMI
                // A local declaration becomes a statement by passing its VarDecl itself up as the
                // node, so declarations sit in the block chain among ordinary statements.
                int vdL = ((Symbol)stack.elementAt(top-1)).left;
                int vdR = ((Symbol)stack.elementAt(top-1)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top-1)).value);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              29 - <STATEMENT>
             --------*/
            case 29:
            { // STATEMENT - VAR EQ EXPR SEMI
                // Here the initialiser may be any expression, unlike the global form in case 8,
                // which only accepts an integer literal; it is attached to the VarDecl through
                // initWith.
                int vdL = ((Symbol)stack.elementAt(top-3)).left;
                int vdR = ((Symbol)stack.elementAt(top-3)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top-3)).value);
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr  = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);
                vd.initWith(expr);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-3)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }
            break;

            /*--------
              30 - <STATEMENT>
             --------*/
            case 30:
            { // STATEMENT - LCURLY RCURLY
                // An empty pair of braces used as a statement becomes an empty BlockNode, numbered
                // 2 like every other STATEMENT result.
                BlockNode binChain = new BlockNode();
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        binChain);
            }        
            break;

            /*--------
              31 - <STATEMENT>
             --------*/
            case 31:
            { // STATEMENT - ID LPAREN EXPR_LST RPAREN SEMI
                // Call statement: the same CallNode as the call expression in case 50, but the
                // rule has one more symbol for the semicolon, so ID is at top-4 and the argument
                // list at top-2.
                int idL = ((Symbol)stack.elementAt(top-4)).left;
                int idR = ((Symbol)stack.elementAt(top-4)).right;
                String id = (String)(((Symbol)stack.elementAt(top-4)).value);
                int argsL = ((Symbol)stack.elementAt(top-2)).left;
                int argsR = ((Symbol)stack.elementAt(top-2)).right;
                ArgList args = (ArgList)(((Symbol)stack.elementAt(top-2)).value);
                CallNode callNode = new CallNode(id, args);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-4)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        callNode);
            }
            break;

            /*--------
              32 - <STATEMENT>
             --------*/
            case 32:
            { // STATEMENT - IF LPAREN EXPR RPAREN STMT_LST ELSE STMT_LST
                // Seven symbols: IF at top-6, LPAREN at top-5, the condition at top-4, RPAREN at
                // top-3, the then block at top-2, ELSE at top-1 and the else block at top.
                int exprL = ((Symbol)stack.elementAt(top-4)).left;
                int exprR = ((Symbol)stack.elementAt(top-4)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-4)).value);
                int slL = ((Symbol)stack.elementAt(top-2)).left;
                int slR = ((Symbol)stack.elementAt(top-2)).right;
                BlockNode slBlock = (BlockNode)(((Symbol)stack.elementAt(top-2)).value);
                int slelL = ((Symbol)stack.elementAt(top)).left;
                int slelR = ((Symbol)stack.elementAt(top)).right;
                BlockNode slelBlock = (BlockNode)(((Symbol)stack.elementAt(top)).value);
                IfNode ifNode = new IfNode(expr, slBlock, slelBlock);
                // The span starts at the IF keyword at top-6 rather than at the condition.
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-6)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        ifNode);
            }        
            break;

            /*--------
              33 - <STATEMENT>
             --------*/
            case 33:
            { // STATEMENT - IF LPAREN EXPR RPAREN STMT_LST
                // Five symbols: IF at top-4, LPAREN at top-3, the condition at top-2, RPAREN at
                // top-1 and the block at top.
                int exprL = ((Symbol)stack.elementAt(top-2)).left;
                int exprR = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int slL = ((Symbol)stack.elementAt(top)).left;
                int slR = ((Symbol)stack.elementAt(top)).right;
                BlockNode slBlock = (BlockNode)(((Symbol)stack.elementAt(top)).value);
                // A missing else is filled with an empty BlockNode, so IfNode receives a non-null
                // else block from both if rules and needs no separate one-branch form.
                IfNode ifNode = new IfNode(expr, slBlock, new BlockNode());
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-4)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        ifNode);
            }
            break;

            /*--------
              34 - <STATEMENT>
             --------*/
            case 34:
            { // STATEMENT - WHILE LPAREN EXPR RPAREN STMT_LST
                // Same layout as the one-branch if: WHILE at top-4, the condition at top-2 and the
                // loop body at top.
                int exprL = ((Symbol)stack.elementAt(top-2)).left;
                int exprR = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int slL = ((Symbol)stack.elementAt(top)).left;
                int slR = ((Symbol)stack.elementAt(top)).right;
                BlockNode slBlock = (BlockNode)(((Symbol)stack.elementAt(top)).value);

                WhileNode whileNode = new WhileNode(expr, slBlock);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-4)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        whileNode);
            }        
            break;

            /*--------
              35 - <STATEMENT>
             --------*/
            case 35:
            { // STATEMENT - RETURN EXPR SEMI
                // Three symbols: RETURN at top-2, the expression at top-1 and SEMI at top; the
                // span starts at the keyword.
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);

                ReturnNode returnNode = new ReturnNode(expr);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        returnNode);
            }        
            break;

            /*--------
              36 - <STATEMENT>
             --------*/
            case 36:
            { // STATEMENT - error
                // A statement that fails to parse is reported and replaced by a null value, which
                // case 18 or 19 then adds to the block chain like any other statement.
                ExprNode expr = null;
                int exprL = ((Symbol)stack.elementAt(top)).left;
                int exprR = ((Symbol)stack.elementAt(top)).right;
                Object error = (((Symbol)stack.elementAt(top)).value);
                this.owner.report_error("Statement Syntax Error",null);
                RESULT = new Symbol(
                        2,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        expr);
            }        
            break;

            /*--------
              37 - <VAR>
             --------*/
            case 37:
            { // VAR - TYPE VAR_LST
                // VAR_LST yields a VarDecl holding only names; the type arrives afterwards and
                // setType applies it to that whole declaration, so every name in one declaration
                // list shares one type.
                int tL = ((Symbol)stack.elementAt(top-1)).left;
                int tR = ((Symbol)stack.elementAt(top-1)).right;
                String type = (String)(((Symbol)stack.elementAt(top-1)).value);
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top)).value);
                vd.setType(type);
                RESULT = new Symbol(
                        8,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              38 - <VAR>
             --------*/
            case 38:
            { // VAR - TYPE VAR_LST LSQUARE INTLITERAL RSQUARE
                // Five symbols: TYPE at top-4, VAR_LST at top-3, LSQUARE at top-2, the integer
                // literal at top-1 and RSQUARE at top.
                int tL = ((Symbol)stack.elementAt(top-4)).left;
                int tR = ((Symbol)stack.elementAt(top-4)).right;
                String type = (String)(((Symbol)stack.elementAt(top-4)).value);
                int iL = ((Symbol)stack.elementAt(top-3)).left;
                int iR = ((Symbol)stack.elementAt(top-3)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top-3)).value);
                int intL = ((Symbol)stack.elementAt(top-1)).left;
                int intR = ((Symbol)stack.elementAt(top-1)).right;
                Integer intLit = (Integer)(((Symbol)stack.elementAt(top-1)).value);
                // A new VarDecl is built from the type, a null name and the bracketed number
                // unboxed to int; its names field is then set to the very list VAR_LST collected,
                // so the VarDecl from top-3 contributes only its names. Names a and b with a
                // bracket of 10 thus give one VarDecl carrying the type, the number 10 and names a
                // and b.
                VarDecl vdArray = new VarDecl(type, null, intLit.intValue());
                vdArray.names = vd.names;

                RESULT = new Symbol(
                        8,
                        ((Symbol)stack.elementAt(top-4)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vdArray);
            }        
            break;

            /*--------
              39 - <VAR>
             --------*/
            case 39:
            { // VAR - TYPE STAR VAR_LST
                // TYPE at top-2, STAR at top-1 and VAR_LST at top; as with pointer parameters, the
                // star is appended to the type text before it is applied to all the names.
                int tL = ((Symbol)stack.elementAt(top-2)).left;
                int tR = ((Symbol)stack.elementAt(top-2)).right;
                String type = (String)(((Symbol)stack.elementAt(top-2)).value);
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top)).value);
                vd.setType(type + "*");
                RESULT = new Symbol(
                        8,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              40 - <VAR>
             --------*/
            case 40:
            { // VAR - error
                // A malformed declaration is reported and passed up as a null VarDecl, which the
                // rules using VAR receive as their declaration value.
                VarDecl vd = null;
                this.owner.report_error("Variable Declaration Syntax Error",null);
                RESULT = new Symbol(
                        8,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              41 - <VAR_LST>
             --------*/
            case 41:
            { // VAR_LST - VAR_LST COMMA ID
                // VAR_LST at top-2, COMMA at top-1 and ID at top; the name is added to the
                // existing VarDecl, so names a, b and c reach one object in that order after case
                // 42 and then this case twice.
                int vlL = ((Symbol)stack.elementAt(top-2)).left;
                int vlR = ((Symbol)stack.elementAt(top-2)).right;
                VarDecl vd = (VarDecl)(((Symbol)stack.elementAt(top-2)).value);
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                String id = (String)(((Symbol)stack.elementAt(top)).value);
                vd.add(id);
                RESULT = new Symbol(
                        9,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              42 - <VAR_LST>
             --------*/
            case 42:
            { // VAR_LST - ID
                // The first name creates the VarDecl through the one-argument constructor; its
                // type is supplied later by case 37 or 39, or its names are taken over by case 38.
                int iL = ((Symbol)stack.elementAt(top)).left;
                int iR = ((Symbol)stack.elementAt(top)).right;
                String id = (String)(((Symbol)stack.elementAt(top)).value);
                VarDecl vd = new VarDecl(id);
                RESULT = new Symbol(
                        9,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        vd);
            }        
            break;

            /*--------
              43 - <EXPR_LST>
             --------*/
            case 43:
            { // EXPR_LST - EXPR_LST COMMA EXPR
                // EXPR_LST at top-2, COMMA at top-1 and the new argument at top; it is appended in
                // place so arguments keep call order in one ArgList.
                int argsL = ((Symbol)stack.elementAt(top-2)).left;
                int argsR = ((Symbol)stack.elementAt(top-2)).right;
                ArgList args = (ArgList)(((Symbol)stack.elementAt(top-2)).value);
                int exprL = ((Symbol)stack.elementAt(top)).left;
                int exprR = ((Symbol)stack.elementAt(top)).right;
                ExprNode arg = (ExprNode)(((Symbol)stack.elementAt(top)).value);
                args.add(arg);
                RESULT = new Symbol(
                        15,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        args);
            }        
            break;

            /*--------
              44 - <EXPR_LST>
             --------*/
            case 44:
            { // EXPR_LST - EXPR
                // The first argument starts a new ArgList; 15 is the EXPR_LST number shared by
                // cases 43 to 45.
                int exprL = ((Symbol)stack.elementAt(top)).left;
                int exprR = ((Symbol)stack.elementAt(top)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top)).value);
                ArgList args = new ArgList();
                args.add(expr);
                RESULT = new Symbol(
                        15,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        args);
            }        
            break;

            /*--------
              45 - <EXPR_LST>
             --------*/
            case 45:
            { // EXPR_LST - EMPTYSTRING
                // An empty argument list still yields an ArgList object, with the zero-width span
                // used for the other empty rules, so CallNode always gets a list from these rules.
                ArgList args = new ArgList();
                RESULT = new Symbol(
                        15,
                        ((Symbol)stack.elementAt(top)).right,
                        ((Symbol)stack.elementAt(top)).right,
                        args);
            }        
            break;

            /*--------
              46 - <EXPR>
             --------*/
            case 46:
            { // EXPR - INTLITERAL
                // The lexer's Integer value is wrapped as is in a ValNode; 4 is the EXPR number
                // returned by every expression rule down to case 69.
                int intlitL = ((Symbol)stack.elementAt(top)).left;
                int intlitR = ((Symbol)stack.elementAt(top)).right;
                Integer intLit = (Integer)(((Symbol)stack.elementAt(top)).value);
                ValNode valNode = new ValNode(intLit);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        valNode);
            }        
            break;

            /*--------
              47 - <EXPR>
             --------*/
            case 47:
            { // EXPR - ID
                // A bare name becomes an IdNode holding only its text; nothing is looked up in
                // parser.symbols at this point.
                int idL = ((Symbol)stack.elementAt(top)).left;
                int idR = ((Symbol)stack.elementAt(top)).right;
                String idStr = (String)(((Symbol)stack.elementAt(top)).value);
                IdNode idNode = new IdNode(idStr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        idNode);
            }        
            break;

            /*--------
              48 - <EXPR>
             --------*/
            case 48:
            { // EXPR - STRINGLITERAL
                // Each string literal in an expression gets a label from Node.getLabel(), is
                // registered with Node.addString under that label, and the StringValNode keeps
                // both label and text so later stages can refer to it by label. This differs from
                // case 9, which keys the text by the variable's name instead.
                int sL = ((Symbol)stack.elementAt(top)).left;
                int sR = ((Symbol)stack.elementAt(top)).right;
                String str = (String)(((Symbol)stack.elementAt(top)).value);
                String label = Node.getLabel();
                Node.addString(label,str);
                StringValNode stringValNode  = new StringValNode(label, str);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        stringValNode);
            }        
            break;

            /*--------
              49 - <EXPR>
             --------*/
            case 49:
            { // EXPR - ID LSQUARE EXPR RSQUARE
                // Four symbols: ID at top-3, LSQUARE at top-2, the index at top-1 and RSQUARE at
                // top; the read builds the same ArrayRefNode shape that case 27 uses as an
                // assignment target.
                int idL = ((Symbol)stack.elementAt(top-3)).left;
                int idR = ((Symbol)stack.elementAt(top-3)).right;
                String idStr = (String)(((Symbol)stack.elementAt(top-3)).value);
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);
                ArrayRefNode arrRefNode = new ArrayRefNode(new IdNode(idStr),expr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-3)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        arrRefNode);
            }        
            break;

            /*--------
              50 - <EXPR>
             --------*/
            case 50:
            { // EXPR - ID LPAREN EXPR_LST RPAREN
                // Call expression: ID at top-3 and the argument list at top-1, sharing CallNode
                // with the call statement of case 31 but without a trailing semicolon.
                int idL = ((Symbol)stack.elementAt(top-3)).left;
                int idR = ((Symbol)stack.elementAt(top-3)).right;
                String idStr = (String)(((Symbol)stack.elementAt(top-3)).value);
                int exprLstL = ((Symbol)stack.elementAt(top-1)).left;
                int exprLstR = ((Symbol)stack.elementAt(top-1)).right;
                ArgList args = (ArgList)(((Symbol)stack.elementAt(top-1)).value);
                CallNode callNode = new CallNode(idStr,args);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-3)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        callNode);
            }        
            break;

            /*--------
              51 - <EXPR>
             --------*/
            case 51:
            { // EXPR - DASH EXPR
                // Unary minus: the operand is at top and DASH at top-1, whose left edge starts the
                // span. With no unary node, the negation is rebuilt as a subtraction from zero
                // using the same operator string and code 1 as case 55, so -x becomes a "-" node
                // over ValNode(0) and IdNode x.
                int minusL = ((Symbol)stack.elementAt(top)).left;
                int minusR = ((Symbol)stack.elementAt(top)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("-",1,new ValNode(new Integer(0)),expr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-1)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              52 - <EXPR>
             --------*/
            case 52:
            { // EXPR - EXPR PLUS EXPR
                // Every binary operator rule has this layout: left operand at top-2, operator
                // token at top-1, right operand at top. Each builds a BinExprNode from an operator
                // string, a numeric code fixed per operator (+ 0, - 1, % 2, * 3, / 4, == 5, != 6,
                // < 7, > 8, <= 9, >= 10, << 11, >> 13, & 14, | 15, ^ 16) and the two operands.
                // These actions only join what they are given, so the tree shape follows the order
                // in which the parser reduces.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("+",0,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              53 - <EXPR>
             --------*/
            case 53:
            { // EXPR - EXPR STAR EXPR
                // Same layout as addition; if b * c is reduced before the addition, a + b * c ends
                // up as a "+" node whose right operand is this "*" node.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("*",3,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              54 - <EXPR>
             --------*/
            case 54:
            { // EXPR - EXPR SLASH EXPR
                // Operands keep stack order, so for a / b the value from top-2 is lExpr and the
                // one from top is rExpr, which matters for this non-commutative operator.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("/",4,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              55 - <EXPR>
             --------*/
            case 55:
            { // EXPR - EXPR DASH EXPR
                // Binary subtraction uses the same "-" string and code 1 that case 51 reuses for
                // unary minus, so both forms reach later stages as identical node kinds.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("-",1,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              56 - <EXPR>
             --------*/
            case 56:
            { // EXPR - EXPR PERCENT EXPR
                // The remainder operator follows the same three-slot layout, with lExpr as
                // dividend and rExpr as divisor.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("%",2,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              57 - <EXPR>
             --------*/
            case 57:
            { // EXPR - EXPR NOTEQUAL EXPR
                // Comparison operators build the same BinExprNode kind as arithmetic; only the
                // string and code tell them apart, here "!=" with code 6.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("!=",6,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              58 - <EXPR>
             --------*/
            case 58:
            { // EXPR - EXPR EQUAL EXPR
                // Equality test: code 5, one below inequality.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("==",5,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              59 - <EXPR>
             --------*/
            case 59:
            { // EXPR - EXPR LESSTHAN EXPR
                // For a < b the value from top-2 is the left side, so swapping the operand reads
                // would reverse the comparison.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("<",7,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              60 - <EXPR>
             --------*/
            case 60:
            { // EXPR - EXPR GREATERTHAN EXPR
                // Greater-than takes code 8, directly after less-than.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode(">",8,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              61 - <EXPR>
             --------*/
            case 61:
            { // EXPR - EXPR LESSEQUAL EXPR
                // Less-or-equal continues the comparison codes at 9.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("<=",9,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              62 - <EXPR>
             --------*/
            case 62:
            { // EXPR - EXPR GREATEREQUAL EXPR
                // Greater-or-equal takes 10, the last of the comparison codes.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode(">=",10,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              63 - <EXPR>
             --------*/
            case 63:
            { // EXPR - EXPR AND EXPR
                // Code 14 follows the 13 used by right shift; no rule in this switch uses 12.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("&",14,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              64 - <EXPR>
             --------*/
            case 64:
            { // EXPR - EXPR OR EXPR
                // The OR token is stored with the single-character string and code 15.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("|",15,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }
            break;

            /*--------
              65 - <EXPR>
             --------*/
            case 65:
            { // EXPR - EXPR XOR EXPR
                // The XOR token gets code 16, the highest operator code in this switch.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("^",16,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              66 - <EXPR>
             --------*/
            case 66:
            { // EXPR - EXPR LEFTSHIFT EXPR
                // Left shift takes code 11: the value at top-2 is the one shifted and the value at
                // top gives the shift amount.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode("<<",11,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              67 - <EXPR>
             --------*/
            case 67:
            { // EXPR - EXPR RIGHTSHIFT EXPR
                // Right shift takes code 13, skipping 12; operand order matches the left shift.
                int e1L = ((Symbol)stack.elementAt(top-2)).left;
                int e1R = ((Symbol)stack.elementAt(top-2)).right;
                ExprNode lExpr = (ExprNode)(((Symbol)stack.elementAt(top-2)).value);
                int e2L = ((Symbol)stack.elementAt(top)).left;
                int e2R = ((Symbol)stack.elementAt(top)).right;
                ExprNode rExpr = (ExprNode)(((Symbol)stack.elementAt(top)).value);

                BinExprNode bExprNode = new BinExprNode(">>",13,lExpr, rExpr);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        bExprNode);
            }        
            break;

            /*--------
              68 - <EXPR>
             --------*/
            case 68:
            { // EXPR - LPAREN EXPR RPAREN
                // Parentheses produce no node: the inner expression at top-1 is passed up
                // unchanged, with only the span widened to both parentheses, because the grouping
                // is already captured by the tree's shape.
                int exprL = ((Symbol)stack.elementAt(top-1)).left;
                int exprR = ((Symbol)stack.elementAt(top-1)).right;
                ExprNode expr = (ExprNode)(((Symbol)stack.elementAt(top-1)).value);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top-2)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        expr);
            }        
            break;

            /*--------
              69 - <EXPR>
             --------*/
            case 69:
            { // EXPR - error
                // A malformed expression is reported and passed up as null, so the enclosing rule
                // receives a null operand, condition or argument.
                ExprNode errorNode = null;
                int errL = ((Symbol)stack.elementAt(top)).left;
                int errR = ((Symbol)stack.elementAt(top)).right;
                Object error = (((Symbol)stack.elementAt(top)).value);
                this.owner.report_error("Expression Syntax Error",null);
                RESULT = new Symbol(
                        4,
                        ((Symbol)stack.elementAt(top)).left,
                        ((Symbol)stack.elementAt(top)).right,
                        errorNode);
            }        
            break;


            // Reached only for a production number outside 0 to 69, the range these cases cover.
            default:
                throw new Exception("Invalid action number found in internal parse table");
        }

        // The Symbol goes back to the runtime, which puts it on the stack in place of the popped
        // right-hand side.
        return RESULT;

    }

    /**
     * Ties the action object to one parser so that report_error in the error rules reaches it.
     */
    CUP$parser$actions(parser p) {
        super();
        this.owner = p;
    }
}
