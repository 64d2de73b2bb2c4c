/*
 * Turns a marked-up string into display text plus a list of styled ranges, then hands both to a
 * subclass's parse. The constructor copies the input into container, and parseAllContent splits it
 * into chunks, each a char[] ending in a type code: bracket faces, <F> function spans, nested
 * color spans, and single normal chars. parseString walks the chunks in order, appending display
 * text to str, while parseFace, parseColor and parseFun each push a Segment with start and end
 * indexes into str and a param. parseColor recurses for color, function and face spans inside a
 * color span. With justEMJO set, only bracket faces are special.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import java.util.Arrays;

/**
 * A utils to transform the special string ,need to make a subclass to implement the unique {@link #parse(String, Segment[])} method.
 */

public abstract class Wan5StringParseUtil {

    /**
     * Type codes: every chunk built by parseAllContent ends with one of these and parseString
     * dispatches on it; FACE, COLOR and FUN are also the type stored in each Segment.
     */
    public static final char FACE_TYPE = 1;
    public static final char COLOR_TYPE = 2;
    public static final char FUN_TYPE = 3;
    private static final char NORMAL_TYPE = 4;

    /**
     * Markup: faces are [name], function spans are <F>text:param</F>, and color spans open with
     * '<#' plus six chars plus '>' and close with '</#' plus six chars plus '>'.
     */
    private static final char LEFT_BRACKET = '[';
    private static final char RIGHT_BRACKETA = ']';
    private static final char LEFT_ENCLOSED = '<';
    private static final char RIGHT_ENCLOSED = '>';
    private static final char WELL = '#';
    private static final char COLON = ':';
    private static final char SLASH = '/';
    private static final char FUN = 'F';
    /**
     * When true, parseAllContent only recognizes [..] faces, so tags stay in the text as plain
     * chars.
     */
    private  boolean justEMJO = false;

    /**
     * Input chars for the chunking scan; set to null once chunking is done.
     */
    char[] container;
    /**
     * Capacity of chars; pushChars doubles it, so the 17th push grows 16 slots to 32.
     */
    private int init_size = 16;
    int charsIndex = 0;
    /**
     * Capacity of segments; pushSegment doubles it from 8.
     */
    private int init_seg_size = 8;
    int segIndex = 0;
    char[][] chars = new char[init_size][];
    Segment[] segments = new Segment[init_seg_size];
    /**
     * Display text: tag characters are dropped, face brackets are kept, and every Segment's start
     * and end index into it.
     */
    private StringBuilder str = new StringBuilder();
    private int len;

    /**
     * parse runs inside this constructor, before any subclass field initializer or constructor
     * body, so a subclass's parse cannot rely on its own fields.
     */
    public Wan5StringParseUtil(String string){
        parseString(string);
        //完全交给子类实现
        parse(str.toString(),segments);
    }
    
    public Wan5StringParseUtil(String string ,boolean justEMJO){
    	this.justEMJO = justEMJO;
    	parseString(string);
        //完全交给子类实现
        parse(str.toString(),segments);
    }

    /**
     * Must be finished by it's subclass
     *
     *
     * @param string    string after the '<>' tags are removed
     * @param segments  The position and style of every '[]' '<>'
     */
    public abstract void parse(String string,Segment[] segments);

    /**
     * Trimmed to the pushed segments, in the order they finish: a nested color segment comes
     * before the one enclosing it.
     */
    public Segment[] getResSegments(){
        return segments;
    }

    public String getResString(){
        return str.toString();
    }

    private void pushChars(char[] array){
        if(charsIndex >= init_size){
            init_size <<= 1;
            char[][] temp = new char[init_size][];
            int len = chars.length;
            for(int i = 0 ; i < len; i++){
                temp[i] = chars[i];
            }
            chars = temp;
        }
        chars[charsIndex] = array;
        charsIndex ++;
    }
    private void pushSegment(Segment segment){
        if(segIndex >= init_seg_size){
            init_seg_size <<= 1;
            segments =  Arrays.copyOf(segments,init_seg_size);
        }
        segments[segIndex] = segment;
        segIndex ++;
    }

    public void parseString(String string){
        len = string.length();
        container = new char[len];
        for(int i = 0;i < len;i ++){
            char c = string.charAt(i);
            container[i] = c;
        }
        parseAllContent();
        container = null;
        for(int i = 0; i < charsIndex;i++){
            char[] cs = chars[i];
            // With justEMJO there are no COLOR or FUN chunks, so this branch and the switch reach
            // the same parseFace.
            if(justEMJO&&cs[cs.length - 1] == FACE_TYPE){
            	parseFace(cs);
            }else{
            switch (cs[cs.length -1]){
            case FACE_TYPE:
                    parseFace(cs);
                break;
            case COLOR_TYPE:
                parseColor(cs);
                break;
            case FUN_TYPE:
            	parseFun(cs);
            	break;
            // A NORMAL chunk is {char, type}; only the char goes to str.
            case NORMAL_TYPE:
                str.append(cs[0]);
                break;
            }
            }
        }
        // Runs once per instance from the constructor; after this, chars is null and segments
        // holds only the pushed entries.
        chars = null;
        segments = Arrays.copyOfRange(segments,0,segIndex);

    }
    /**
     * cs is the span text, then six color chars, then COLOR_TYPE; after 'x' has been appended,
     * 'ab' + '123456' + type gives start 1, end 2, param '123456'.
     */
    private void parseColor(char[] cs) {
        int pos = cs.length - 7;    //正文长度,不包括<#色值>
        Segment segment = new Segment(COLOR_TYPE);
        segment.setStart(str.length());
        int braketIndex = 0;
        int rAngle = 0;
        content:
        for(int i = 0;i < pos;i++){
        	// An inner opening tag only raises the depth; the first one records rAngle, where its
        	// nine-char tag begins.
        	if(cs[i] == LEFT_ENCLOSED && i + 8 < pos && cs[i+1] == WELL && cs[i+8] == RIGHT_ENCLOSED){
        		braketIndex ++;
        		if(braketIndex == 1) rAngle = i;
        	}
        	if(cs[i] == LEFT_ENCLOSED && i + 9 < pos  && cs[i+1] == SLASH && cs[i+2] == WELL && cs[i+9] == RIGHT_ENCLOSED){
        		braketIndex --;
        		if(braketIndex == 0){
                    // The nested content, then the closing tag's 6 chars and the tag, as
                    // parseAllContent builds a chunk; the loop goes on after the closing tag.
                    int length = i - rAngle - 9;
                    char[] chars = new char[length + 7];
                for (int j = rAngle + 9; j <  i; j++) {
                		chars[j - rAngle - 9] = cs[j];
                    	}
                for (int j = 0; j < 6; j++) {
                    chars[length + j] = cs[i + 3 + j];
                }
                chars[length + 6] = COLOR_TYPE;
                parseColor(chars);
                // Adding 9 and then the loop's i++ lands just past the ten-char closing tag.
                i += 9;
                continue content;
        		}
        	}
            // A nested tag's chars wait until its closing tag parses them.
            if(braketIndex > 0) continue;
            // Function span inside color: the text up to </F> gets FUN_TYPE appended; with no
            // </F>, the '<' falls through and is appended as text.
            if(cs[i] == LEFT_ENCLOSED && i + 2 < pos  && cs[i+1] == FUN && cs[i+2] == RIGHT_ENCLOSED){
        		int init = i + 3;
        		for(int j = init;j <pos;j++){
        			if(cs[j] == LEFT_ENCLOSED && cs[j+1] == SLASH && cs[j+2] == FUN && cs[j+3] == RIGHT_ENCLOSED ){
        				int length = j - i;
        				char[] chars = new char[length - 2];
        				for (int k = init; k <  j; k++) {
                		chars[k - i - 3] = cs[k];
                    	}
        				chars[length - 3] = FUN_TYPE;
        				parseFun(chars);
        				// Together with i++ this skips the four-char </F>.
        				i = j + 3;
        				continue content;
        				} 
        			}
        	}if (cs[i] == LEFT_BRACKET && i + 1 < pos ){
                // Face inside color: '[' through the first ']' plus FACE_TYPE; with no ']', the
                // '[' is appended as text.
                for(int j = i + 1;j < pos;j++) {
                    if (cs[j] == RIGHT_BRACKETA) {
                        int length = j - i;
                        char[] chars = new char[length+2];
                        for(int k = i;k <= j;k++){
                            chars[k - i] = cs[k];
                        }
                        chars[length+1] = FACE_TYPE;
                        parseFace(chars);
                        i = j;
                        continue content;
                    }
                }
            }
            str.append(cs[i]);
        }
        // end is inclusive, so an empty span gives end = start - 1.
        segment.setEnd(str.length() - 1);
        // The six color chars at the chunk's tail become the param.
        for(int i = 0;i < 6;i++){
            segment.pushChar(cs[pos + i]);
        }
        pushSegment(segment);
    }

	/**
	 * Text before the first ':' is displayed, text after it becomes param: 'abc:xyz' appends
	 * 'abc', index is 2, end is start + 2, param is 'xyz'. With no colon, all the text is
	 * displayed and end equals start.
	 */
	private void parseFun(char[] cs) {
		   int pos = cs.length - 1;
	       Segment segment = new Segment(FUN_TYPE);
	       segment.setStart(str.length()); 	
	       boolean mAdd = true;
	       int index = 0;
	       for(int i = 0;i < pos;i++){
	    	   if(mAdd && cs[i] == COLON){
	    		   index = i - 1;
	    		   // Steps over the colon so it is neither displayed nor put in param.
	    		   i++;
	    		   mAdd = false;
	    	   }
	    	   if(mAdd){
	    		   str.append(cs[i]);
	    	   }else{
	    		   segment.pushChar(cs[i]);
	    	   }
	    	}
	       segment.setEnd(segment.getStart()+ index);
	       pushSegment(segment);
		
	}
	/**
	 * Every char, brackets included, is displayed and forms param; each '[' adds its index to init
	 * and restarts param, so '[a[b]' at offset 5 gives start 7, end 9, param '[b]'.
	 */
	private void parseFace(char[] cs) {
        int pos = cs.length - 1;
        Segment segment = new Segment(FACE_TYPE);
        int init = str.length();
        for(int i = 0;i < pos;i++){
            if(cs[i] == LEFT_BRACKET){
                init += i;
                segment.clearChar();
            }
            segment.pushChar(cs[i]);
            str.append(cs[i]);
        }
        segment.setStart(init);
        segment.setEnd(str.length() - 1);
        pushSegment(segment);
    }

    /**
     * Splits container into chunks in input order; each char outside a recognized span becomes its
     * own NORMAL chunk.
     */
    private void parseAllContent() {
    	
        for(int i = 0;i < len;i++){
                char c = container[i];
                if (c == LEFT_BRACKET){
                    for(int j = i + 1;j < len;j++) {
                        if (container[j] == RIGHT_BRACKETA){
                            // j - i + 1 chars from '[' to ']' plus one slot for FACE_TYPE.
                            char[] chars = new char[j - i+2];
                            for(int k = i;k <= j;k++){
                                chars[k - i] = container[k];
                            }
                            chars[chars.length - 1] = FACE_TYPE;
                            pushChars(chars);
                            i = j;
                            break;
                        }
                    }
                }else if(!justEMJO&&c == LEFT_ENCLOSED && i + 2 < len && container[i+1] == FUN && container[i+2] == RIGHT_ENCLOSED ){
                    int init = i + 3;
                    for(int j = init;j < len;j++){
                        if(container[j] == LEFT_ENCLOSED && j + 3< len && container[j+1] == SLASH &&
                                container[j + 2] == FUN && container[j + 3] == RIGHT_ENCLOSED ){
                            int length = j - i;
                            // '<F>ab</F>' at 0 has j = 5 and length 5, giving an array of 3: 'a',
                            // 'b', FUN_TYPE.
                            char[] chars = new char[length - 2];
                            for(int k = init;k < j;k++){
                            	chars[k - i - 3] = container[k];
                            }
                            chars[length-3] = FUN_TYPE;
                            pushChars(chars);
                            // Together with the loop's i++ this moves past the '>' of </F>.
                            i = j + 3;
                            break;
                        }
                    }
                    
                } 
                else if (!justEMJO&&c == LEFT_ENCLOSED && i + 8 < len && container[i+1] == WELL && container[i+8] == RIGHT_ENCLOSED){
                    int init = i + 9;
                    // Depth of open color tags; the span ends only when it returns to 0.
                    int braketIndex = 1;
                    boolean closed = false;
                    for(int j = init;j < len;j++){
                        if(container[j] == LEFT_ENCLOSED && j + 9 < len && container[j+1] == SLASH &&
                                container[j + 2] == WELL && container[j + 9] == RIGHT_ENCLOSED ){
                        	braketIndex --;
                        	if(braketIndex == 0){
                            int length = j - i;
                            // '<#123456>ab</#123456>' at 0 has j = 11 and length 11, giving 9
                            // chars: 'ab', the closing tag's six chars, COLOR_TYPE.
                            char[] chars = new char[length-2];
                            for(int k = init;k < j;k++){
                                chars[k - i - 9] = container[k];
                            }
                            chars[length - 9] = container[j + 3];
                            chars[length - 8] = container[j + 4];
                            chars[length - 7] = container[j + 5];
                            chars[length - 6] = container[j + 6];
                            chars[length - 5] = container[j + 7];
                            chars[length - 4] = container[j + 8];
                            chars[length - 3] = COLOR_TYPE;
                            pushChars(chars);
                            // Together with i++ this skips the ten-char closing tag.
                            i = j + 9;
                            closed = true;
                            break;
                        	}
                        }
                        else if(container[j] == LEFT_ENCLOSED && j + 8 < len && container[j+1] == WELL && container[j + 8] == RIGHT_ENCLOSED ){
                        	braketIndex ++;
                        	}  
                    }
                    // 没有匹配的结束标签时按普通字符处理
                    if(!closed){
                        pushChars(new char[]{c,NORMAL_TYPE});
                    }
                }else{
                    pushChars(new char[]{c,NORMAL_TYPE});
                }
        }
    }

    /**
     * A styled range: type code, start and inclusive end indexes into the display text, and param
     * text.
     */
    public static class Segment{
        private int start;
        private int end;
        private int type;
        private StringBuilder param = new StringBuilder();

        public Segment(int type){
            this.type = type;
        }

        public void pushChar(char c){
            param.append(c);
        }

        public void clearChar(){
            param.delete(0,param.length());
        }

        public int getType() {
            return type;
        }

        public String getParam() {
            return param.toString();
        }
        /**
         * Prepends str to param itself, so repeated calls stack the prefix.
         */
        public String getParam(String str) {
            param.insert(0,str);
            return param.toString();
        }
        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

}
