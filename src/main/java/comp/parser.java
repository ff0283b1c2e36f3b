package comp;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import util.Msg;

public class parser extends lr_parser {

    public parser() {}

    public parser(Scanner scanner) {
        super(scanner);
    }

    protected static final short _production_table[][] =
        unpackFromStrings(new String[] {
            ""
        } );

    public short[][] production_table() {return _production_table;}

    protected static final short _action_table[][] =
        unpackFromStrings(new String[] {
            ""
        } );

    public short[][] action_table() {return _action_table;}

    protected static final short _reduce_table[][] =
        unpackFromStrings(new String[] {
            ""
        } );

    public short[][] reduce_table() {return _reduce_table;}

    Yylex lexer;

    // hash with declared symbols
    public static Map symbols = new HashMap();

    protected CUP$parser$actions action_obj;

    protected void init_actions() {
        action_obj = new CUP$parser$actions(this);
    }
    
    public Symbol do_action(int act_num, lr_parser parser, Stack stack,
            int top) throws java.lang.Exception {
        return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
    }
    
    public int start_state() {
        return 0;
    }
    
    public int start_production() {
        return 1;
    }
    
    public int EOF_sym() {
        return 0;
    }
    
    public int error_sym() {
        return 1;
    }
    
    public void syntax_error(Symbol s) {
        System.err.println(""  + (lexer.getLine() + 1) + "" + lexer.lastToken); 
    }

    public void report_error(String msg, Object info) {
    	Msg.fatal(msg);
    }


    public static void main(String[] args) throws Exception {
        Scc.main(args);
    }

}
