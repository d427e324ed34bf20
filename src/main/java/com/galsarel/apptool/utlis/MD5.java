/*
 * Three MD5 helpers that each turn a string's digest into 32 lowercase hex characters but differ
 * in charset, failure handling and output shape. getMD5Str hashes UTF-8 bytes, then cuts and
 * upper-cases a slice. getMd5 and md5 hash the platform default charset and return the full
 * lowercase hex.
 */
package com.galsarel.apptool.utlis;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	  /**
     * MD5加密，截取结果并转为大写
     * @param str
     * @param beginIndex
     * @param endIndex
     */
    public  String getMD5Str(String str, int beginIndex, int endIndex) {
        String temp = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));

            byte[] byteArray = messageDigest.digest();

            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < byteArray.length; i++) {
                // Pads single-digit values: byte 0x0a gives "a", so "0" is prepended to keep two
                // characters per byte and 32 in total.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
            // The indices apply to the 32-character hex string; for example, 8 and 24 give 16
            // upper-case characters. Indices outside 0..32, or begin greater than end, throw from
            // substring, and that exception is not caught here.
            temp= md5StrBuff.substring(beginIndex, endIndex).toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // A missing MD5 algorithm ends the whole process instead of returning, while an
            // encoding failure just returns the empty string.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
        
    }
    
	public String getMd5(String val) { 
		String temp = "";
		try { 
			MessageDigest md5 = MessageDigest.getInstance("MD5"); 
			md5.update(val.getBytes()); 
			byte[] m = md5.digest(); // 加密 
			StringBuffer sb = new StringBuffer(""); 
			for (int i = 0; i < m.length; i++) {
				int v = m[i]; 
				// Maps signed bytes to 0..255: byte -1 becomes 255, printed "ff", and anything
				// below 16 gets a leading "0".
				if (v < 0)
					v += 256; 
				if (v < 16)
					sb.append("0"); 
				sb.append(Integer.toHexString(v)); 
			} 
			return sb.toString(); 
		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only when MD5 is unavailable, giving the empty string.
		return temp;
	}

	/**
	 * @param passp
	 */
	public   String md5(String passp) {
		String precrypcancha = null;
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			digester.reset();
			digester.update(passp.getBytes());
			byte[] bs = digester.digest();
			int tam = bs.length;
			// Two hex digits per byte, so the capacity is 32 for the 16-byte digest.
			StringBuilder sb = new StringBuilder(tam << 1);
			int i = 0;
			while (i < tam) {
				sb.append(Character.forDigit((bs[i] & 0xF0) >> 4, 16));// (num & 0xF0) >> 4 retorna o valor de manera que
																		// o bitwise and max number 240, and minimum
																		// number 0 that --> (b and 1111 0000(240))/16
																		// --> b/16  16 -> F
				sb.append(Character.forDigit(bs[i] & 0x0F, 16));// (num & 0x0F) -> retorna valor of bitwise and, max number
																// 15 and minimum 0 --> (b and 0fh).
				i++;
			}
			precrypcancha = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Null when MD5 is unavailable, unlike the empty string from the other two methods.
		return precrypcancha;
	}
	
}
