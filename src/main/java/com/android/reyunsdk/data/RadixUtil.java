/*
 * Converts between hex strings and a 64-symbol alphabet, and builds local IDs. h16To64 turns every
 * 3 hex digits (12 bits) into two alphabet characters, and h64To16 reverses this. generatLocalId
 * assembles 96 hex digits from an appKey MD5, the clock, a UUID and a flag, and compresses them to
 * 64 characters.
 */
package com.android.reyunsdk.data;

import java.util.UUID;

/**
 * 进制转换工具类
 */
public class RadixUtil {

    private static final String FEATURE = "D19F4A02B1";

    private static final String LOCAL_FEATURE = "9CA3F0CB02";

    private static final String LOCAL_FLAG = "00";

    /**
     * Indexes A-Z 0-25, a-z 26-51, 0-9 52-61, '*' 62, '#' 63; Radix64ToRadix10 uses the same
     * mapping.
     */
    private static final String RADIX64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789*#";

    private static final String RYID_FLAG = "FF";

    /**
     * Buffer size for compressNumber; any long needs at most 11 six-bit characters.
     */
    private static final int RYID_SIZE = 64;

    private static final char[] RADIX64_ARRAY = RADIX64.toCharArray();

    /**
     * 10进制转64进制  
     * 超出64范围，返回$
     *@param radix10 
     *@return radix64
     */
    public static char Radix10ToRadix64(int radix10) {

        if (radix10 < 0 || radix10 > 63) {
            return '$';
        } else {
            return RADIX64_ARRAY[radix10];//返回对应的64进制字符
        }
    }

    /**
     *功能描述：生成hex字符串,位数不足，左边补0
     *@return hex字符串
     */               
    public  static String long2hex( long a, int size ){
        // Long.toHexString gives lowercase digits. Shorter results are zero-padded and
        // upper-cased, but longer ones keep only their last size digits and stay lowercase. For
        // example, (0x1ab, 6) gives "0001AB", and (0x123456789, 8) gives "23456789".
        String sn = Long.toHexString(a);
        int len = (sn.length() - size);
        StringBuffer sb = new StringBuffer();

        if(len < 0){
            for (int i = 0; i < -len; i++) {
                sb.append("0");
            }
            sb.append(sn);
            sn = sb.toString();
            sn = sn.toUpperCase();
        }else if(len > 0){

            sn = sn.substring(sn.length() - size, sn.length());
        }else{
            sn = sn.toUpperCase();
        }
        return sn;
    }

    /**
     *功能描述：生成hex字符串,位数不足，不进行操作
     *@return hex字符串
     */ 
    public  static String long2hexNoAdd( long a, int size ){
        String sn = Long.toHexString(a);
        int len = (sn.length() - size);
        StringBuffer sb = new StringBuffer();

        // Short results stay unpadded; h64To16 pads them itself.
        if(len < 0){
            sb.append(sn);
            sn = sb.toString();
            sn = sn.toUpperCase();
        }else if(len > 0){
            sn = sn.substring(sn.length() - size, sn.length());
        }else{
            sn = sn.toUpperCase();
        }
        return sn;
    }

    /**
     * @功能描述：字符串转化为长整型
     * @return 长整型
     */     
    public static long hexStr2long(String str){
        // Accepts only 0-9 and uppercase A-F, returning -1 for null or any other character. For
        // example, "1F" gives 31.
        if (str == null)
            return -1L;
        long str2long = 0;
        int inte = 0;
        for (int i = 0; i < str.length(); i++) {
            inte = str.charAt(i);
            if (inte > 47 && inte < 58) {
                str2long = str2long << 4;
                str2long = str2long + (inte - '0');
            } else if (inte > 64 && inte < 71) {
                str2long = str2long << 4;
                str2long = str2long + (inte - 'A') + 10;
            } else {
                return -1;
            }
        }
        return str2long;
    }

    /**
     * 数字压缩成64进制字符串
     *@param code_12
     *@return 64进制字符串
     */ 
    private static String compressNumber(long code_12) {

        char[] buf = new char[RYID_SIZE];
        long bit6_mask = 0x3f;//按位与 (63)
        int charPos = RYID_SIZE;

        do {
            // Fills the buffer from the right, so the least significant six bits come last. The
            // do-while makes 0 produce "A". The unsigned shift lets a negative input end after 11
            // characters.
            buf[--charPos] = RADIX64_ARRAY[(int) (code_12 & bit6_mask)];
            code_12 >>>= 6;
        } while (code_12 != 0);

        return new String(buf, charPos, (RYID_SIZE - charPos));
    }

    /**
     * 64进制字符串还原成数字
     *@param code_6
     *@return 数字
     */  
    private static long unCompressNumber(String code_6) {
        long code_10 = 0;
        int poi = 0;
        //进制转换   
        for (int i = code_6.length() - 1; i >= 0; i--) {
            for (int j = 0; j < RADIX64_ARRAY.length; j++) {
                if (code_6.charAt(i) == RADIX64_ARRAY[j]) {
                    code_10 += ((long) j << (6 * poi));                 
                }
            }
            poi++;
        }
        return code_10;
    }

    /**
     * 
     *@param str16 最后压缩的字符串长度需是3的倍数，不足补0
     *@return str64
     */
    public static String h16To64(String str16) {

        if (str16 == null) {
            return "";
        } 
        // Upper-casing lets hexStr2long accept lowercase input.
        str16 = str16.toUpperCase();      
        int len = str16.length() % 3;        
        if(0 != len){
            str16 = add0(str16, 3 - len);
        }

        StringBuffer sb =new StringBuffer();
        String s ;
        for(int i = 1 ; i <= str16.length(); i++){
            if( 0 == i % 3){
                // Each group is at most 0xFFF, so it gives one or two characters, and a single one
                // gets a leading "A" (zero). For example, "ABCD" is padded to "00ABCD"; "00A" (10)
                // gives "AK" and "BCD" (3021 = 47*64+13) gives "vN", for "AKvN".
                s = compressNumber(hexStr2long(str16.substring(i - 3, i)));
                if(s.length() < 2){
                    s = "A" + s;
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 
     *@param str64 压缩后的长度需是2的倍数，长度不足补充第一位补A
     *@return str16
     */           
    public static String h64To16(String str64) {
        String s = "";
        if (str64 == null) {
            return "";
        }
        int len = str64.length() % 2;
        if(0 != len){
            // len is 1 here, so exactly one 'A' (value 0) is prepended.
            for(int i = 0; i < (2 - len); i++){
                s = s + "A";
            }
            str64 = s + str64;
        }

        StringBuffer sb =new StringBuffer();

        for(int i = 1 ; i <= str64.length();i++){
            if(0 == i % 2){
                // Each pair decodes to at most 4095, which is three hex digits after padding.
                // "AKvN" gives back "00ABCD", keeping the padding that h16To64 added.
                s = long2hexNoAdd(unCompressNumber(str64.substring(i - 2, i)), 3);
                if(s.length() < 3){
                    s = add0(s, 3 - s.length());
                }
                sb.append(s);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 左边补0
     *@param s 待补字符串
     *@param num 补位数
     *@return  s
     */ 
    private static String add0(String s, int num){
        for(int i = 0; i < num; i++){
            s = "0" + s;
        }
        return s;
    }

    /**
     * 本地生成ryid：
     * 由appKey的MD5、特征码、当前时间、随机UUID和flag拼接后压缩成64进制字符串
     * @param appKey
     * @param flag 至少16位
     * @return ryid
     */
    public static String generatLocalId(String appKey, String flag) {
        // flag must be non-null with at least 16 characters, or substring below throws. Its first
        // 16 characters are treated as hex digits when compressed.
        String flag_ = flag.toUpperCase();
        long time = System.currentTimeMillis();
        String str = MD5Util.MD5Encode(appKey);
        // MD5Encode gives lowercase output, and hexStr2long accepts only uppercase.
        str = str.toUpperCase();
        long n1 = hexStr2long(str.substring(0, 8));
        long n2 = hexStr2long(str.substring(8, 16));
        long n3 = hexStr2long(str.substring(16, 24));
        long n4 = hexStr2long(str.substring(24, 32));
        // XORs the digest's four 32-bit words into 8 hex digits.
        String node0 = long2hex(n1 ^ n2 ^ n3 ^ n4, 8).toUpperCase();
        n1 = hexStr2long(str.substring(0, 4));
        n2 = hexStr2long(str.substring(4, 8));
        n3 = hexStr2long(str.substring(8, 12));
        n4 = hexStr2long(str.substring(12, 16));
        long n5 = hexStr2long(str.substring(16, 20));
        long n6 = hexStr2long(str.substring(20, 24));
        long n7 = hexStr2long(str.substring(24, 28));
        long n8 = hexStr2long(str.substring(28, 32));
        // XORs eight 16-bit words, so the result fits in 4 digits and is padded to 8 with leading
        // zeros.
        String node1 = long2hex(n1 ^ n2 ^ n3 ^ n4 ^ n5 ^ n6
                ^ n7 ^ n8, 8).toUpperCase();
        // node0+node1 is 16 hex digits; after the XOR, only the low 12 digits are kept.
        String node2 = long2hex(hexStr2long(LOCAL_FLAG + LOCAL_FEATURE)
                ^ hexStr2long(node0 + node1), 12).toUpperCase();
        // Current milliseconds as 12 hex digits, split below into its low half and its reversed
        // high half.
        String node3 = long2hex(time, 12).toUpperCase();
        UUID uuid = UUID.randomUUID();
        String str_id = uuid.toString();
        str_id = str_id.replace("-", "").substring(0, 24).toUpperCase();
        String flag16 = flag_.substring(0, 16);
        // Pieces total 32+6+6+12+6+16+6+12 = 96 hex digits, that is 32 groups of three, giving a
        // 64-character ID.
        return h16To64(StringUtil.reverse(str)
                + node2.substring(0, 6) 
                + node3.substring(6, 12) + str_id.substring(0, 12)
                + StringUtil.reverse(node3.substring(0, 6)) + flag16
                + node2.substring(6, 12) + str_id.substring(12, 24));
    }

    /**
     * RADIX64转化成RADIX10
     *@param radix64
     *@return radix10，无法识别返回-1
     */
    public static int Radix64ToRadix10(char radix64) {

        // Inverse of Radix10ToRadix64, so 'v' gives 47 and '#' gives 63.
        if (radix64 > 64 && radix64 < 91) {         //A-Z
            return radix64 - 'A';
        } else if (radix64 > 96 && radix64 < 123) { //a-z 
            return radix64 - 'a' + 26;
        } else if (radix64 > 47 && radix64 < 58) {  //0-9
            return radix64 - '0' + 26 * 2;
        } else if (radix64 == '*') {
            return 26 * 2 + 10;
        } else if (radix64 == '#') {
            return 26 * 2 + 10 + 1;
        }
        return -1;
    }

}
