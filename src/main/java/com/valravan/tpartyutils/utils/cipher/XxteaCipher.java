/*
 * Encrypts and decrypts bytes with XXTEA under a 16-byte key. The String entry points encode their
 * input as UTF-8 and call the byte versions. Those pack the bytes into little-endian int words,
 * pad or trim the key, run the rounds in place on the word array, and unpack it again. Encryption
 * appends the plaintext byte length as an extra word, and decryption reads it back to cut the
 * output to size. Each method first offers its call to PatchProxy and returns that result when the
 * call is reported as supported.
 */
package com.valravan.tpartyutils.utils.cipher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.log.SdkLog;

import java.io.UnsupportedEncodingException;

/**
 * xxtea加密算法
 */
public final class XxteaCipher {

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Round function shared by both directions; p & 3 ^ e keeps the key index in 0..3.
     */
    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
    	return ( ( z >>> 5 ^ y << 2 ) + ( y >>> 3 ^ z << 4 ) ) ^ ( ( sum ^ y ) + ( k[ p & 3 ^ e ] ^ z ) );
    }
    
    public static final byte[] encrypt( String data, String key ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 484,
                new Class[]{String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            return encrypt( data.getBytes( "UTF-8" ), key.getBytes( "UTF-8" ) );
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    
    private static final byte[] encrypt( byte[] data, byte[] key ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 481,
                new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
    	// Empty input comes back unchanged. Otherwise 3 bytes abc become two words, the packed
    	// bytes and the length 3, giving 8 bytes of ciphertext.
    	if( data.length == 0 ) {
    		return data;
    	}
    	int[] v = toIntArray( data, true );
    	int[] k = toIntArray( padKey( key ), false );
    	v = encrypt( v, k );
    	return toByteArray( v, false );
    }

	public static final byte[] decrypt( byte[] data, String key ) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 490,
	            new Class[]{byte[].class, String.class}, byte[].class);
	    if (result.isSupported) {
	        return (byte[]) result.result;
	    }
	    try {
	        return decrypt(data, key.getBytes( "UTF-8" ));
	    } catch (UnsupportedEncodingException e) {
	        SdkLog.debug("decrypt exception");
	        return null;
	    }
	}

	private static final byte[] decrypt( byte[] data, byte[] key ) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 489,
	            new Class[]{byte[].class, byte[].class}, byte[].class);
	    if (result.isSupported) {
	        return (byte[]) result.result;
	    }
    	if( data.length < 2 ) {
    		return data; // does not change data
    	}
    	int[] v = toIntArray( data, false );
    	int[] k = toIntArray( padKey( key ), false );
    	v = decrypt( v, k );
    	// toByteArray yields null when the decrypted length word is out of range.
    	return toByteArray( v, true );
	}
	
    /**
     * Shorter keys are zero-filled to 16 bytes, so a 3-byte key gets 13 zeros. Longer keys keep
     * their first 16 bytes, and a 16-byte key is returned itself.
     */
    private static byte[] padKey(byte[] k_in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k_in}, null, changeQuickRedirect, true, 499,
                new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if(k_in.length == 16) {
        	return k_in;
        }
        byte[] k = new byte[16];
        if( k_in.length < 16 ) {
            System.arraycopy(k_in, 0, k, 0, k_in.length);
        } else {
            System.arraycopy(k_in, 0, k, 0, 16);
        }
        return k;
	}
	
	private static int[] encrypt( int[] v, int[] k ) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, k}, null, changeQuickRedirect, true, 497,
		        new Class[]{int[].class, int[].class}, int[].class);
		if (result.isSupported) {
		    return (int[]) result.result;
		}
		int n = v.length - 1;
		if( n > 0 ) {
			int z = v[ n ];
			int y;
			int sum = 0;
			// Longer blocks get fewer rounds: 2 words give 6 + 52/2 = 32 rounds.
			int q = 6 + 52 / ( n + 1 );
			int e;
			while( q-- > 0 ) {
				sum += 0x9E3779B9;
				e = sum >>> 2 & 3;
				int p;
				for( p = 0; p < n; ++p ) {
					y = v[ p + 1 ];
					z = v[ p ] += mix( sum, y, z, p, e, k );
				}
				y = v[ 0 ];
				// p now equals n, and the last word wraps to v[0] as its right neighbour.
				z = v[ n ] += mix( sum, y, z, p, e, k );				
			}
		}
		return v;
	}

	private static int[] decrypt( int[] v, int[] k ) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, k}, null, changeQuickRedirect, true, 498,
		        new Class[]{int[].class, int[].class}, int[].class);
		if (result.isSupported) {
		    return (int[]) result.result;
		}
		int n = v.length - 1;
		if( n > 0 ) {
			int z;
			int y = v[ 0 ];
			int q = 6 + 52 / ( n + 1 );
			// sum starts at the encrypt side's final wrapped value and reaches 0 after exactly q
			// subtractions, because the delta is odd, so both sides run the same number of rounds.
			int sum = q * 0x9E3779B9;
			int e;
			while( sum != 0 ) {
				e = sum >>> 2 & 3;
				int p;
				for( p = n; p > 0; --p ) {
					z = v[ p - 1 ];
					y = v[ p ] -= mix( sum, y, z, p, e, k );
				}
				z = v[ n ];
				y = v[ 0 ] -= mix( sum, y, z, p, e, k );
				sum -= 0x9E3779B9;
			}
		}
		return v;
	}

	private static int[] toIntArray( byte[] data, boolean includeLength) {
		// Rounds the byte length up to whole words, e.g. 5 bytes give 2; byte i goes to bits
		// 8*(i&3) of word i/4.
		int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
		int[] result;
		if(includeLength) {
			result = new int[n + 1];
			result[n] = data.length;
		} else {
			result = new int[n];
		}
		n = data.length;
		for (int i = 0; i < n; ++i) {
			result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
		}
		return result;
	}

	private static byte[] toByteArray( int[] data, boolean includeLength) {
		int n = data.length << 2;
		if(includeLength) {
			int m = data[data.length - 1];
			n -= 4;
			// With 8 decrypted bytes n becomes 4, so the stored length must lie in 1..4.
			if (m < n-3 || m > n) { 
				return null; 
			}
			n = m;
		}
		byte[] result = new byte[n];
		for (int i = 0; i < n; ++i) {
			result[i] = (byte)((data[i >>> 2] >>> ((i & 3) << 3)));
		}
		return result;
	}
}
