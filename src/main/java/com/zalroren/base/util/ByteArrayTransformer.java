/*
 * Rewrites byte text in place through fixed 256-entry lookup tables, either with a single
 * 'Primary' table per encoding or with an 'Uppercase' chain of that Primary table followed by an
 * uppercase table. The static blocks fill the tables, group them into ordered Vectors and register
 * those Vectors under keys made of an encoding constant plus ':Uppercase' or ':Primary'. The
 * toHost overloads turn a caller's encoding name into one of those keys, first directly and then
 * through its canonical charset alias, and pass the chosen Vector to transform. transform runs
 * each table as one full pass over the requested range, in Vector order, and reports whether any
 * byte changed. The String form of toHost round-trips a string through ISO8859_1 bytes so it can
 * reuse the byte path. All shared state is static, is filled only during class initialisation, and
 * is only read by the methods afterwards.
 */
package com.zalroren.base.util;

import com.zalroren.base.core.ResSystem;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Vector;

/**
* Class for performing different kinds of transforms on byte arrays.
*/
public class ByteArrayTransformer {

	/**
	 * Key prefix for the Latin-1 tables in tablesByKey, and the charset name the String overload
	 * of toHost encodes and decodes with; a caller passing exactly this string matches a key on
	 * the first lookup and never needs aliasName.
	 */
	public static final String ISO8859_1_ENCODING = "ISO8859_1";
	/**
	 * Key prefix for the Cp437 tables; aliasName maps any name whose canonical charset is IBM437
	 * back to this string, so 'IBM437' itself misses the direct lookup in toHost and then matches
	 * through the alias.
	 */
	public static final String CP437_ENCODING = "Cp437";

	/**
	 * Holds at each index i the byte whose unsigned value is i: entries 1 to 127 equal their
	 * index, entries 128 to 255 hold index minus 256, and entry 0 keeps the zero a new byte array
	 * starts with.
	 */
	private static final byte[] identityTable = new byte[256];

	static {
		// Entry 0 is never assigned in any table of this class, so it stays 0 everywhere and a
		// zero byte always maps to itself.
		identityTable[1] = 1;
		identityTable[2] = 2;
		identityTable[3] = 3;
		identityTable[4] = 4;
		identityTable[5] = 5;
		identityTable[6] = 6;
		identityTable[7] = 7;
		identityTable[8] = 8;
		identityTable[9] = 9;
		identityTable[10] = 10;
		identityTable[11] = 11;
		identityTable[12] = 12;
		identityTable[13] = 13;
		identityTable[14] = 14;
		identityTable[15] = 15;
		identityTable[16] = 16;
		identityTable[17] = 17;
		identityTable[18] = 18;
		identityTable[19] = 19;
		identityTable[20] = 20;
		identityTable[21] = 21;
		identityTable[22] = 22;
		identityTable[23] = 23;
		identityTable[24] = 24;
		identityTable[25] = 25;
		identityTable[26] = 26;
		identityTable[27] = 27;
		identityTable[28] = 28;
		identityTable[29] = 29;
		identityTable[30] = 30;
		identityTable[31] = 31;
		identityTable[32] = 32;
		identityTable[33] = 33;
		identityTable[34] = 34;
		identityTable[35] = 35;
		identityTable[36] = 36;
		identityTable[37] = 37;
		identityTable[38] = 38;
		identityTable[39] = 39;
		identityTable[40] = 40;
		identityTable[41] = 41;
		identityTable[42] = 42;
		identityTable[43] = 43;
		identityTable[44] = 44;
		identityTable[45] = 45;
		identityTable[46] = 46;
		identityTable[47] = 47;
		identityTable[48] = 48;
		identityTable[49] = 49;
		identityTable[50] = 50;
		identityTable[51] = 51;
		identityTable[52] = 52;
		identityTable[53] = 53;
		identityTable[54] = 54;
		identityTable[55] = 55;
		identityTable[56] = 56;
		identityTable[57] = 57;
		identityTable[58] = 58;
		identityTable[59] = 59;
		identityTable[60] = 60;
		identityTable[61] = 61;
		identityTable[62] = 62;
		identityTable[63] = 63;
		identityTable[64] = 64;
		identityTable[65] = 65;
		identityTable[66] = 66;
		identityTable[67] = 67;
		identityTable[68] = 68;
		identityTable[69] = 69;
		identityTable[70] = 70;
		identityTable[71] = 71;
		identityTable[72] = 72;
		identityTable[73] = 73;
		identityTable[74] = 74;
		identityTable[75] = 75;
		identityTable[76] = 76;
		identityTable[77] = 77;
		identityTable[78] = 78;
		identityTable[79] = 79;
		identityTable[80] = 80;
		identityTable[81] = 81;
		identityTable[82] = 82;
		identityTable[83] = 83;
		identityTable[84] = 84;
		identityTable[85] = 85;
		identityTable[86] = 86;
		identityTable[87] = 87;
		identityTable[88] = 88;
		identityTable[89] = 89;
		identityTable[90] = 90;
		identityTable[91] = 91;
		identityTable[92] = 92;
		identityTable[93] = 93;
		identityTable[94] = 94;
		identityTable[95] = 95;
		identityTable[96] = 96;
		identityTable[97] = 97;
		identityTable[98] = 98;
		identityTable[99] = 99;
		identityTable[100] = 100;
		identityTable[101] = 101;
		identityTable[102] = 102;
		identityTable[103] = 103;
		identityTable[104] = 104;
		identityTable[105] = 105;
		identityTable[106] = 106;
		identityTable[107] = 107;
		identityTable[108] = 108;
		identityTable[109] = 109;
		identityTable[110] = 110;
		identityTable[111] = 111;
		identityTable[112] = 112;
		identityTable[113] = 113;
		identityTable[114] = 114;
		identityTable[115] = 115;
		identityTable[116] = 116;
		identityTable[117] = 117;
		identityTable[118] = 118;
		identityTable[119] = 119;
		identityTable[120] = 120;
		identityTable[121] = 121;
		identityTable[122] = 122;
		identityTable[123] = 123;
		identityTable[124] = 124;
		identityTable[125] = 125;
		identityTable[126] = 126;
		identityTable[127] = 127;
		// Java byte literals only span -128 to 127, so from index 128 on every table here writes
		// the unsigned value v as v minus 256; e.g. index 200 holds -56, which transform reads
		// back as 200 once it masks with 0xFF.
		identityTable[128] = -128;
		identityTable[129] = -127;
		identityTable[130] = -126;
		identityTable[131] = -125;
		identityTable[132] = -124;
		identityTable[133] = -123;
		identityTable[134] = -122;
		identityTable[135] = -121;
		identityTable[136] = -120;
		identityTable[137] = -119;
		identityTable[138] = -118;
		identityTable[139] = -117;
		identityTable[140] = -116;
		identityTable[141] = -115;
		identityTable[142] = -114;
		identityTable[143] = -113;
		identityTable[144] = -112;
		identityTable[145] = -111;
		identityTable[146] = -110;
		identityTable[147] = -109;
		identityTable[148] = -108;
		identityTable[149] = -107;
		identityTable[150] = -106;
		identityTable[151] = -105;
		identityTable[152] = -104;
		identityTable[153] = -103;
		identityTable[154] = -102;
		identityTable[155] = -101;
		identityTable[156] = -100;
		identityTable[157] = -99;
		identityTable[158] = -98;
		identityTable[159] = -97;
		identityTable[160] = -96;
		identityTable[161] = -95;
		identityTable[162] = -94;
		identityTable[163] = -93;
		identityTable[164] = -92;
		identityTable[165] = -91;
		identityTable[166] = -90;
		identityTable[167] = -89;
		identityTable[168] = -88;
		identityTable[169] = -87;
		identityTable[170] = -86;
		identityTable[171] = -85;
		identityTable[172] = -84;
		identityTable[173] = -83;
		identityTable[174] = -82;
		identityTable[175] = -81;
		identityTable[176] = -80;
		identityTable[177] = -79;
		identityTable[178] = -78;
		identityTable[179] = -77;
		identityTable[180] = -76;
		identityTable[181] = -75;
		identityTable[182] = -74;
		identityTable[183] = -73;
		identityTable[184] = -72;
		identityTable[185] = -71;
		identityTable[186] = -70;
		identityTable[187] = -69;
		identityTable[188] = -68;
		identityTable[189] = -67;
		identityTable[190] = -66;
		identityTable[191] = -65;
		identityTable[192] = -64;
		identityTable[193] = -63;
		identityTable[194] = -62;
		identityTable[195] = -61;
		identityTable[196] = -60;
		identityTable[197] = -59;
		identityTable[198] = -58;
		identityTable[199] = -57;
		identityTable[200] = -56;
		identityTable[201] = -55;
		identityTable[202] = -54;
		identityTable[203] = -53;
		identityTable[204] = -52;
		identityTable[205] = -51;
		identityTable[206] = -50;
		identityTable[207] = -49;
		identityTable[208] = -48;
		identityTable[209] = -47;
		identityTable[210] = -46;
		identityTable[211] = -45;
		identityTable[212] = -44;
		identityTable[213] = -43;
		identityTable[214] = -42;
		identityTable[215] = -41;
		identityTable[216] = -40;
		identityTable[217] = -39;
		identityTable[218] = -38;
		identityTable[219] = -37;
		identityTable[220] = -36;
		identityTable[221] = -35;
		identityTable[222] = -34;
		identityTable[223] = -33;
		identityTable[224] = -32;
		identityTable[225] = -31;
		identityTable[226] = -30;
		identityTable[227] = -29;
		identityTable[228] = -28;
		identityTable[229] = -27;
		identityTable[230] = -26;
		identityTable[231] = -25;
		identityTable[232] = -24;
		identityTable[233] = -23;
		identityTable[234] = -22;
		identityTable[235] = -21;
		identityTable[236] = -20;
		identityTable[237] = -19;
		identityTable[238] = -18;
		identityTable[239] = -17;
		identityTable[240] = -16;
		identityTable[241] = -15;
		identityTable[242] = -14;
		identityTable[243] = -13;
		identityTable[244] = -12;
		identityTable[245] = -11;
		identityTable[246] = -10;
		identityTable[247] = -9;
		identityTable[248] = -8;
		identityTable[249] = -7;
		identityTable[250] = -6;
		identityTable[251] = -5;
		identityTable[252] = -4;
		identityTable[253] = -3;
		identityTable[254] = -2;
		identityTable[255] = -1;
	}

	/** Table for mapping ISO 8859 Latin-1 text to primary equivalents
	 * (i.e. without accents).
	 */
	 private static final byte[] latin1PrimaryTable = new byte[256];

	 static {
		// Indices 1 to 31 go to 32, except 10, 12 and 13, which keep their own value; with entry 0
		// left at 0, these four values pass through the table unchanged.
		latin1PrimaryTable[1] = 32;
		latin1PrimaryTable[2] = 32;
		latin1PrimaryTable[3] = 32;
		latin1PrimaryTable[4] = 32;
		latin1PrimaryTable[5] = 32;
		latin1PrimaryTable[6] = 32;
		latin1PrimaryTable[7] = 32;
		latin1PrimaryTable[8] = 32;
		latin1PrimaryTable[9] = 32;
		latin1PrimaryTable[10] = 10;
		latin1PrimaryTable[11] = 32;
		latin1PrimaryTable[12] = 12;
		latin1PrimaryTable[13] = 13;
		latin1PrimaryTable[14] = 32;
		latin1PrimaryTable[15] = 32;
		latin1PrimaryTable[16] = 32;
		latin1PrimaryTable[17] = 32;
		latin1PrimaryTable[18] = 32;
		latin1PrimaryTable[19] = 32;
		latin1PrimaryTable[20] = 32;
		latin1PrimaryTable[21] = 32;
		latin1PrimaryTable[22] = 32;
		latin1PrimaryTable[23] = 32;
		latin1PrimaryTable[24] = 32;
		latin1PrimaryTable[25] = 32;
		latin1PrimaryTable[26] = 32;
		latin1PrimaryTable[27] = 32;
		latin1PrimaryTable[28] = 32;
		latin1PrimaryTable[29] = 32;
		latin1PrimaryTable[30] = 32;
		latin1PrimaryTable[31] = 32;
		latin1PrimaryTable[32] = 32;
		// Indices 32 to 126 map to themselves, so bytes in this range never set hasChange in
		// transform during a pass with this table.
		latin1PrimaryTable[33] = 33;
		latin1PrimaryTable[34] = 34;
		latin1PrimaryTable[35] = 35;
		latin1PrimaryTable[36] = 36;
		latin1PrimaryTable[37] = 37;
		latin1PrimaryTable[38] = 38;
		latin1PrimaryTable[39] = 39;
		latin1PrimaryTable[40] = 40;
		latin1PrimaryTable[41] = 41;
		latin1PrimaryTable[42] = 42;
		latin1PrimaryTable[43] = 43;
		latin1PrimaryTable[44] = 44;
		latin1PrimaryTable[45] = 45;
		latin1PrimaryTable[46] = 46;
		latin1PrimaryTable[47] = 47;
		latin1PrimaryTable[48] = 48;
		latin1PrimaryTable[49] = 49;
		latin1PrimaryTable[50] = 50;
		latin1PrimaryTable[51] = 51;
		latin1PrimaryTable[52] = 52;
		latin1PrimaryTable[53] = 53;
		latin1PrimaryTable[54] = 54;
		latin1PrimaryTable[55] = 55;
		latin1PrimaryTable[56] = 56;
		latin1PrimaryTable[57] = 57;
		latin1PrimaryTable[58] = 58;
		latin1PrimaryTable[59] = 59;
		latin1PrimaryTable[60] = 60;
		latin1PrimaryTable[61] = 61;
		latin1PrimaryTable[62] = 62;
		latin1PrimaryTable[63] = 63;
		latin1PrimaryTable[64] = 64;
		latin1PrimaryTable[65] = 65;
		latin1PrimaryTable[66] = 66;
		latin1PrimaryTable[67] = 67;
		latin1PrimaryTable[68] = 68;
		latin1PrimaryTable[69] = 69;
		latin1PrimaryTable[70] = 70;
		latin1PrimaryTable[71] = 71;
		latin1PrimaryTable[72] = 72;
		latin1PrimaryTable[73] = 73;
		latin1PrimaryTable[74] = 74;
		latin1PrimaryTable[75] = 75;
		latin1PrimaryTable[76] = 76;
		latin1PrimaryTable[77] = 77;
		latin1PrimaryTable[78] = 78;
		latin1PrimaryTable[79] = 79;
		latin1PrimaryTable[80] = 80;
		latin1PrimaryTable[81] = 81;
		latin1PrimaryTable[82] = 82;
		latin1PrimaryTable[83] = 83;
		latin1PrimaryTable[84] = 84;
		latin1PrimaryTable[85] = 85;
		latin1PrimaryTable[86] = 86;
		latin1PrimaryTable[87] = 87;
		latin1PrimaryTable[88] = 88;
		latin1PrimaryTable[89] = 89;
		latin1PrimaryTable[90] = 90;
		latin1PrimaryTable[91] = 91;
		latin1PrimaryTable[92] = 92;
		latin1PrimaryTable[93] = 93;
		latin1PrimaryTable[94] = 94;
		latin1PrimaryTable[95] = 95;
		latin1PrimaryTable[96] = 96;
		latin1PrimaryTable[97] = 97;
		latin1PrimaryTable[98] = 98;
		latin1PrimaryTable[99] = 99;
		latin1PrimaryTable[100] = 100;
		latin1PrimaryTable[101] = 101;
		latin1PrimaryTable[102] = 102;
		latin1PrimaryTable[103] = 103;
		latin1PrimaryTable[104] = 104;
		latin1PrimaryTable[105] = 105;
		latin1PrimaryTable[106] = 106;
		latin1PrimaryTable[107] = 107;
		latin1PrimaryTable[108] = 108;
		latin1PrimaryTable[109] = 109;
		latin1PrimaryTable[110] = 110;
		latin1PrimaryTable[111] = 111;
		latin1PrimaryTable[112] = 112;
		latin1PrimaryTable[113] = 113;
		latin1PrimaryTable[114] = 114;
		latin1PrimaryTable[115] = 115;
		latin1PrimaryTable[116] = 116;
		latin1PrimaryTable[117] = 117;
		latin1PrimaryTable[118] = 118;
		latin1PrimaryTable[119] = 119;
		latin1PrimaryTable[120] = 120;
		latin1PrimaryTable[121] = 121;
		latin1PrimaryTable[122] = 122;
		latin1PrimaryTable[123] = 123;
		latin1PrimaryTable[124] = 124;
		latin1PrimaryTable[125] = 125;
		latin1PrimaryTable[126] = 126;
		// Index 127 and the whole block from 128 to 160 collapse to 32.
		latin1PrimaryTable[127] = 32;
		latin1PrimaryTable[128] = 32;
		latin1PrimaryTable[129] = 32;
		latin1PrimaryTable[130] = 32;
		latin1PrimaryTable[131] = 32;
		latin1PrimaryTable[132] = 32;
		latin1PrimaryTable[133] = 32;
		latin1PrimaryTable[134] = 32;
		latin1PrimaryTable[135] = 32;
		latin1PrimaryTable[136] = 32;
		latin1PrimaryTable[137] = 32;
		latin1PrimaryTable[138] = 32;
		latin1PrimaryTable[139] = 32;
		latin1PrimaryTable[140] = 32;
		latin1PrimaryTable[141] = 32;
		latin1PrimaryTable[142] = 32;
		latin1PrimaryTable[143] = 32;
		latin1PrimaryTable[144] = 32;
		latin1PrimaryTable[145] = 32;
		latin1PrimaryTable[146] = 32;
		latin1PrimaryTable[147] = 32;
		latin1PrimaryTable[148] = 32;
		latin1PrimaryTable[149] = 32;
		latin1PrimaryTable[150] = 32;
		latin1PrimaryTable[151] = 32;
		latin1PrimaryTable[152] = 32;
		latin1PrimaryTable[153] = 32;
		latin1PrimaryTable[154] = 32;
		latin1PrimaryTable[155] = 32;
		latin1PrimaryTable[156] = 32;
		latin1PrimaryTable[157] = 32;
		latin1PrimaryTable[158] = 32;
		latin1PrimaryTable[159] = 32;
		latin1PrimaryTable[160] = 32;
		// Within 161 to 191 most entries give 32, but 161 gives 105, while 162, 166, 168, 172 and
		// 173 keep their own value, written as index minus 256 (e.g. -94 for 162).
		latin1PrimaryTable[161] = 105;
		latin1PrimaryTable[162] = -94;
		latin1PrimaryTable[163] = 32;
		latin1PrimaryTable[164] = 32;
		latin1PrimaryTable[165] = 32;
		latin1PrimaryTable[166] = -90;
		latin1PrimaryTable[167] = 32;
		latin1PrimaryTable[168] = -88;
		latin1PrimaryTable[169] = 32;
		latin1PrimaryTable[170] = 32;
		latin1PrimaryTable[171] = 32;
		latin1PrimaryTable[172] = -84;
		latin1PrimaryTable[173] = -83;
		latin1PrimaryTable[174] = 32;
		latin1PrimaryTable[175] = 32;
		latin1PrimaryTable[176] = 32;
		latin1PrimaryTable[177] = 32;
		latin1PrimaryTable[178] = 32;
		latin1PrimaryTable[179] = 32;
		latin1PrimaryTable[180] = 32;
		latin1PrimaryTable[181] = 32;
		latin1PrimaryTable[182] = 32;
		latin1PrimaryTable[183] = 32;
		latin1PrimaryTable[184] = 32;
		latin1PrimaryTable[185] = 32;
		latin1PrimaryTable[186] = 32;
		latin1PrimaryTable[187] = 32;
		latin1PrimaryTable[188] = 32;
		latin1PrimaryTable[189] = 32;
		latin1PrimaryTable[190] = 32;
		latin1PrimaryTable[191] = 32;
		// Indices 192 to 221 give values from 65 to 89 and indices 224 to 255 give values from 97
		// to 121, except 198, 215, 222, 223, 230, 240, 247 and 254, which give 32; e.g. 200 to 203
		// all give 69 and 232 to 235 all give 101. Every output of this table is below 224.
		latin1PrimaryTable[192] = 65;
		latin1PrimaryTable[193] = 65;
		latin1PrimaryTable[194] = 65;
		latin1PrimaryTable[195] = 65;
		latin1PrimaryTable[196] = 65;
		latin1PrimaryTable[197] = 65;
		latin1PrimaryTable[198] = 32;
		latin1PrimaryTable[199] = 67;
		latin1PrimaryTable[200] = 69;
		latin1PrimaryTable[201] = 69;
		latin1PrimaryTable[202] = 69;
		latin1PrimaryTable[203] = 69;
		latin1PrimaryTable[204] = 73;
		latin1PrimaryTable[205] = 73;
		latin1PrimaryTable[206] = 73;
		latin1PrimaryTable[207] = 73;
		latin1PrimaryTable[208] = 68;
		latin1PrimaryTable[209] = 78;
		latin1PrimaryTable[210] = 79;
		latin1PrimaryTable[211] = 79;
		latin1PrimaryTable[212] = 79;
		latin1PrimaryTable[213] = 79;
		latin1PrimaryTable[214] = 79;
		latin1PrimaryTable[215] = 32;
		latin1PrimaryTable[216] = 79;
		latin1PrimaryTable[217] = 85;
		latin1PrimaryTable[218] = 85;
		latin1PrimaryTable[219] = 85;
		latin1PrimaryTable[220] = 85;
		latin1PrimaryTable[221] = 89;
		latin1PrimaryTable[222] = 32;
		latin1PrimaryTable[223] = 32;
		latin1PrimaryTable[224] = 97;
		latin1PrimaryTable[225] = 97;
		latin1PrimaryTable[226] = 97;
		latin1PrimaryTable[227] = 97;
		latin1PrimaryTable[228] = 97;
		latin1PrimaryTable[229] = 97;
		latin1PrimaryTable[230] = 32;
		latin1PrimaryTable[231] = 99;
		latin1PrimaryTable[232] = 101;
		latin1PrimaryTable[233] = 101;
		latin1PrimaryTable[234] = 101;
		latin1PrimaryTable[235] = 101;
		latin1PrimaryTable[236] = 105;
		latin1PrimaryTable[237] = 105;
		latin1PrimaryTable[238] = 105;
		latin1PrimaryTable[239] = 105;
		latin1PrimaryTable[240] = 32;
		latin1PrimaryTable[241] = 110;
		latin1PrimaryTable[242] = 111;
		latin1PrimaryTable[243] = 111;
		latin1PrimaryTable[244] = 111;
		latin1PrimaryTable[245] = 111;
		latin1PrimaryTable[246] = 111;
		latin1PrimaryTable[247] = 32;
		latin1PrimaryTable[248] = 111;
		latin1PrimaryTable[249] = 117;
		latin1PrimaryTable[250] = 117;
		latin1PrimaryTable[251] = 117;
		latin1PrimaryTable[252] = 117;
		latin1PrimaryTable[253] = 121;
		latin1PrimaryTable[254] = 32;
		latin1PrimaryTable[255] = 121;
	}

	/** Table for mapping ISO 8859 Latin-1 text to uppercase.
	 */
	private static final byte[] latin1UppercaseTable = new byte[256];

	static {
		// Indices 1 to 96 map to themselves.
		latin1UppercaseTable[1] = 1;
		latin1UppercaseTable[2] = 2;
		latin1UppercaseTable[3] = 3;
		latin1UppercaseTable[4] = 4;
		latin1UppercaseTable[5] = 5;
		latin1UppercaseTable[6] = 6;
		latin1UppercaseTable[7] = 7;
		latin1UppercaseTable[8] = 8;
		latin1UppercaseTable[9] = 9;
		latin1UppercaseTable[10] = 10;
		latin1UppercaseTable[11] = 11;
		latin1UppercaseTable[12] = 12;
		latin1UppercaseTable[13] = 13;
		latin1UppercaseTable[14] = 14;
		latin1UppercaseTable[15] = 15;
		latin1UppercaseTable[16] = 16;
		latin1UppercaseTable[17] = 17;
		latin1UppercaseTable[18] = 18;
		latin1UppercaseTable[19] = 19;
		latin1UppercaseTable[20] = 20;
		latin1UppercaseTable[21] = 21;
		latin1UppercaseTable[22] = 22;
		latin1UppercaseTable[23] = 23;
		latin1UppercaseTable[24] = 24;
		latin1UppercaseTable[25] = 25;
		latin1UppercaseTable[26] = 26;
		latin1UppercaseTable[27] = 27;
		latin1UppercaseTable[28] = 28;
		latin1UppercaseTable[29] = 29;
		latin1UppercaseTable[30] = 30;
		latin1UppercaseTable[31] = 31;
		latin1UppercaseTable[32] = 32;
		latin1UppercaseTable[33] = 33;
		latin1UppercaseTable[34] = 34;
		latin1UppercaseTable[35] = 35;
		latin1UppercaseTable[36] = 36;
		latin1UppercaseTable[37] = 37;
		latin1UppercaseTable[38] = 38;
		latin1UppercaseTable[39] = 39;
		latin1UppercaseTable[40] = 40;
		latin1UppercaseTable[41] = 41;
		latin1UppercaseTable[42] = 42;
		latin1UppercaseTable[43] = 43;
		latin1UppercaseTable[44] = 44;
		latin1UppercaseTable[45] = 45;
		latin1UppercaseTable[46] = 46;
		latin1UppercaseTable[47] = 47;
		latin1UppercaseTable[48] = 48;
		latin1UppercaseTable[49] = 49;
		latin1UppercaseTable[50] = 50;
		latin1UppercaseTable[51] = 51;
		latin1UppercaseTable[52] = 52;
		latin1UppercaseTable[53] = 53;
		latin1UppercaseTable[54] = 54;
		latin1UppercaseTable[55] = 55;
		latin1UppercaseTable[56] = 56;
		latin1UppercaseTable[57] = 57;
		latin1UppercaseTable[58] = 58;
		latin1UppercaseTable[59] = 59;
		latin1UppercaseTable[60] = 60;
		latin1UppercaseTable[61] = 61;
		latin1UppercaseTable[62] = 62;
		latin1UppercaseTable[63] = 63;
		latin1UppercaseTable[64] = 64;
		latin1UppercaseTable[65] = 65;
		latin1UppercaseTable[66] = 66;
		latin1UppercaseTable[67] = 67;
		latin1UppercaseTable[68] = 68;
		latin1UppercaseTable[69] = 69;
		latin1UppercaseTable[70] = 70;
		latin1UppercaseTable[71] = 71;
		latin1UppercaseTable[72] = 72;
		latin1UppercaseTable[73] = 73;
		latin1UppercaseTable[74] = 74;
		latin1UppercaseTable[75] = 75;
		latin1UppercaseTable[76] = 76;
		latin1UppercaseTable[77] = 77;
		latin1UppercaseTable[78] = 78;
		latin1UppercaseTable[79] = 79;
		latin1UppercaseTable[80] = 80;
		latin1UppercaseTable[81] = 81;
		latin1UppercaseTable[82] = 82;
		latin1UppercaseTable[83] = 83;
		latin1UppercaseTable[84] = 84;
		latin1UppercaseTable[85] = 85;
		latin1UppercaseTable[86] = 86;
		latin1UppercaseTable[87] = 87;
		latin1UppercaseTable[88] = 88;
		latin1UppercaseTable[89] = 89;
		latin1UppercaseTable[90] = 90;
		latin1UppercaseTable[91] = 91;
		latin1UppercaseTable[92] = 92;
		latin1UppercaseTable[93] = 93;
		latin1UppercaseTable[94] = 94;
		latin1UppercaseTable[95] = 95;
		latin1UppercaseTable[96] = 96;
		// Indices 97 to 122 drop by 32, e.g. 97 gives 65 and 122 gives 90; indices 123 to 223 then
		// map to themselves.
		latin1UppercaseTable[97] = 65;
		latin1UppercaseTable[98] = 66;
		latin1UppercaseTable[99] = 67;
		latin1UppercaseTable[100] = 68;
		latin1UppercaseTable[101] = 69;
		latin1UppercaseTable[102] = 70;
		latin1UppercaseTable[103] = 71;
		latin1UppercaseTable[104] = 72;
		latin1UppercaseTable[105] = 73;
		latin1UppercaseTable[106] = 74;
		latin1UppercaseTable[107] = 75;
		latin1UppercaseTable[108] = 76;
		latin1UppercaseTable[109] = 77;
		latin1UppercaseTable[110] = 78;
		latin1UppercaseTable[111] = 79;
		latin1UppercaseTable[112] = 80;
		latin1UppercaseTable[113] = 81;
		latin1UppercaseTable[114] = 82;
		latin1UppercaseTable[115] = 83;
		latin1UppercaseTable[116] = 84;
		latin1UppercaseTable[117] = 85;
		latin1UppercaseTable[118] = 86;
		latin1UppercaseTable[119] = 87;
		latin1UppercaseTable[120] = 88;
		latin1UppercaseTable[121] = 89;
		latin1UppercaseTable[122] = 90;
		latin1UppercaseTable[123] = 123;
		latin1UppercaseTable[124] = 124;
		latin1UppercaseTable[125] = 125;
		latin1UppercaseTable[126] = 126;
		latin1UppercaseTable[127] = 127;
		latin1UppercaseTable[128] = -128;
		latin1UppercaseTable[129] = -127;
		latin1UppercaseTable[130] = -126;
		latin1UppercaseTable[131] = -125;
		latin1UppercaseTable[132] = -124;
		latin1UppercaseTable[133] = -123;
		latin1UppercaseTable[134] = -122;
		latin1UppercaseTable[135] = -121;
		latin1UppercaseTable[136] = -120;
		latin1UppercaseTable[137] = -119;
		latin1UppercaseTable[138] = -118;
		latin1UppercaseTable[139] = -117;
		latin1UppercaseTable[140] = -116;
		latin1UppercaseTable[141] = -115;
		latin1UppercaseTable[142] = -114;
		latin1UppercaseTable[143] = -113;
		latin1UppercaseTable[144] = -112;
		latin1UppercaseTable[145] = -111;
		latin1UppercaseTable[146] = -110;
		latin1UppercaseTable[147] = -109;
		latin1UppercaseTable[148] = -108;
		latin1UppercaseTable[149] = -107;
		latin1UppercaseTable[150] = -106;
		latin1UppercaseTable[151] = -105;
		latin1UppercaseTable[152] = -104;
		latin1UppercaseTable[153] = -103;
		latin1UppercaseTable[154] = -102;
		latin1UppercaseTable[155] = -101;
		latin1UppercaseTable[156] = -100;
		latin1UppercaseTable[157] = -99;
		latin1UppercaseTable[158] = -98;
		latin1UppercaseTable[159] = -97;
		latin1UppercaseTable[160] = -96;
		latin1UppercaseTable[161] = -95;
		latin1UppercaseTable[162] = -94;
		latin1UppercaseTable[163] = -93;
		latin1UppercaseTable[164] = -92;
		latin1UppercaseTable[165] = -91;
		latin1UppercaseTable[166] = -90;
		latin1UppercaseTable[167] = -89;
		latin1UppercaseTable[168] = -88;
		latin1UppercaseTable[169] = -87;
		latin1UppercaseTable[170] = -86;
		latin1UppercaseTable[171] = -85;
		latin1UppercaseTable[172] = -84;
		latin1UppercaseTable[173] = -83;
		latin1UppercaseTable[174] = -82;
		latin1UppercaseTable[175] = -81;
		latin1UppercaseTable[176] = -80;
		latin1UppercaseTable[177] = -79;
		latin1UppercaseTable[178] = -78;
		latin1UppercaseTable[179] = -77;
		latin1UppercaseTable[180] = -76;
		latin1UppercaseTable[181] = -75;
		latin1UppercaseTable[182] = -74;
		latin1UppercaseTable[183] = -73;
		latin1UppercaseTable[184] = -72;
		latin1UppercaseTable[185] = -71;
		latin1UppercaseTable[186] = -70;
		latin1UppercaseTable[187] = -69;
		latin1UppercaseTable[188] = -68;
		latin1UppercaseTable[189] = -67;
		latin1UppercaseTable[190] = -66;
		latin1UppercaseTable[191] = -65;
		latin1UppercaseTable[192] = -64;
		latin1UppercaseTable[193] = -63;
		latin1UppercaseTable[194] = -62;
		latin1UppercaseTable[195] = -61;
		latin1UppercaseTable[196] = -60;
		latin1UppercaseTable[197] = -59;
		latin1UppercaseTable[198] = -58;
		latin1UppercaseTable[199] = -57;
		latin1UppercaseTable[200] = -56;
		latin1UppercaseTable[201] = -55;
		latin1UppercaseTable[202] = -54;
		latin1UppercaseTable[203] = -53;
		latin1UppercaseTable[204] = -52;
		latin1UppercaseTable[205] = -51;
		latin1UppercaseTable[206] = -50;
		latin1UppercaseTable[207] = -49;
		latin1UppercaseTable[208] = -48;
		latin1UppercaseTable[209] = -47;
		latin1UppercaseTable[210] = -46;
		latin1UppercaseTable[211] = -45;
		latin1UppercaseTable[212] = -44;
		latin1UppercaseTable[213] = -43;
		latin1UppercaseTable[214] = -42;
		latin1UppercaseTable[215] = -41;
		latin1UppercaseTable[216] = -40;
		latin1UppercaseTable[217] = -39;
		latin1UppercaseTable[218] = -38;
		latin1UppercaseTable[219] = -37;
		latin1UppercaseTable[220] = -36;
		latin1UppercaseTable[221] = -35;
		latin1UppercaseTable[222] = -34;
		latin1UppercaseTable[223] = -33;
		// Indices 224 to 253 drop by 32 (224 gives -64, i.e. 192), except 230, 240, 247 and 254,
		// which keep their own value, and 255 gives 89. In the Uppercase chain latin1PrimaryTable
		// runs first and only emits values below 224, so there this table changes only 97 to 122;
		// e.g. byte 233 becomes 101 and then 69.
		latin1UppercaseTable[224] = -64;
		latin1UppercaseTable[225] = -63;
		latin1UppercaseTable[226] = -62;
		latin1UppercaseTable[227] = -61;
		latin1UppercaseTable[228] = -60;
		latin1UppercaseTable[229] = -59;
		latin1UppercaseTable[230] = -26;
		latin1UppercaseTable[231] = -57;
		latin1UppercaseTable[232] = -56;
		latin1UppercaseTable[233] = -55;
		latin1UppercaseTable[234] = -54;
		latin1UppercaseTable[235] = -53;
		latin1UppercaseTable[236] = -52;
		latin1UppercaseTable[237] = -51;
		latin1UppercaseTable[238] = -50;
		latin1UppercaseTable[239] = -49;
		latin1UppercaseTable[240] = -16;
		latin1UppercaseTable[241] = -47;
		latin1UppercaseTable[242] = -46;
		latin1UppercaseTable[243] = -45;
		latin1UppercaseTable[244] = -44;
		latin1UppercaseTable[245] = -43;
		latin1UppercaseTable[246] = -42;
		latin1UppercaseTable[247] = -9;
		latin1UppercaseTable[248] = -40;
		latin1UppercaseTable[249] = -39;
		latin1UppercaseTable[250] = -38;
		latin1UppercaseTable[251] = -37;
		latin1UppercaseTable[252] = -36;
		latin1UppercaseTable[253] = -35;
		latin1UppercaseTable[254] = -2;
		latin1UppercaseTable[255] = 89;
	}

	/** Table for mapping Cp437 text to primary equivalents (i.e. without
	 * accents).
	 */
	private static final byte[] cp437PrimaryTable = new byte[256];

	static {
		// Indices 1 to 126 follow the same rule as latin1PrimaryTable: 1 to 31 give 32 except 10,
		// 12 and 13, and 32 to 126 map to themselves.
		cp437PrimaryTable[1] = 32;
		cp437PrimaryTable[2] = 32;
		cp437PrimaryTable[3] = 32;
		cp437PrimaryTable[4] = 32;
		cp437PrimaryTable[5] = 32;
		cp437PrimaryTable[6] = 32;
		cp437PrimaryTable[7] = 32;
		cp437PrimaryTable[8] = 32;
		cp437PrimaryTable[9] = 32;
		cp437PrimaryTable[10] = 10;
		cp437PrimaryTable[11] = 32;
		cp437PrimaryTable[12] = 12;
		cp437PrimaryTable[13] = 13;
		cp437PrimaryTable[14] = 32;
		cp437PrimaryTable[15] = 32;
		cp437PrimaryTable[16] = 32;
		cp437PrimaryTable[17] = 32;
		cp437PrimaryTable[18] = 32;
		cp437PrimaryTable[19] = 32;
		cp437PrimaryTable[20] = 32;
		cp437PrimaryTable[21] = 32;
		cp437PrimaryTable[22] = 32;
		cp437PrimaryTable[23] = 32;
		cp437PrimaryTable[24] = 32;
		cp437PrimaryTable[25] = 32;
		cp437PrimaryTable[26] = 32;
		cp437PrimaryTable[27] = 32;
		cp437PrimaryTable[28] = 32;
		cp437PrimaryTable[29] = 32;
		cp437PrimaryTable[30] = 32;
		cp437PrimaryTable[31] = 32;
		cp437PrimaryTable[32] = 32;
		cp437PrimaryTable[33] = 33;
		cp437PrimaryTable[34] = 34;
		cp437PrimaryTable[35] = 35;
		cp437PrimaryTable[36] = 36;
		cp437PrimaryTable[37] = 37;
		cp437PrimaryTable[38] = 38;
		cp437PrimaryTable[39] = 39;
		cp437PrimaryTable[40] = 40;
		cp437PrimaryTable[41] = 41;
		cp437PrimaryTable[42] = 42;
		cp437PrimaryTable[43] = 43;
		cp437PrimaryTable[44] = 44;
		cp437PrimaryTable[45] = 45;
		cp437PrimaryTable[46] = 46;
		cp437PrimaryTable[47] = 47;
		cp437PrimaryTable[48] = 48;
		cp437PrimaryTable[49] = 49;
		cp437PrimaryTable[50] = 50;
		cp437PrimaryTable[51] = 51;
		cp437PrimaryTable[52] = 52;
		cp437PrimaryTable[53] = 53;
		cp437PrimaryTable[54] = 54;
		cp437PrimaryTable[55] = 55;
		cp437PrimaryTable[56] = 56;
		cp437PrimaryTable[57] = 57;
		cp437PrimaryTable[58] = 58;
		cp437PrimaryTable[59] = 59;
		cp437PrimaryTable[60] = 60;
		cp437PrimaryTable[61] = 61;
		cp437PrimaryTable[62] = 62;
		cp437PrimaryTable[63] = 63;
		cp437PrimaryTable[64] = 64;
		cp437PrimaryTable[65] = 65;
		cp437PrimaryTable[66] = 66;
		cp437PrimaryTable[67] = 67;
		cp437PrimaryTable[68] = 68;
		cp437PrimaryTable[69] = 69;
		cp437PrimaryTable[70] = 70;
		cp437PrimaryTable[71] = 71;
		cp437PrimaryTable[72] = 72;
		cp437PrimaryTable[73] = 73;
		cp437PrimaryTable[74] = 74;
		cp437PrimaryTable[75] = 75;
		cp437PrimaryTable[76] = 76;
		cp437PrimaryTable[77] = 77;
		cp437PrimaryTable[78] = 78;
		cp437PrimaryTable[79] = 79;
		cp437PrimaryTable[80] = 80;
		cp437PrimaryTable[81] = 81;
		cp437PrimaryTable[82] = 82;
		cp437PrimaryTable[83] = 83;
		cp437PrimaryTable[84] = 84;
		cp437PrimaryTable[85] = 85;
		cp437PrimaryTable[86] = 86;
		cp437PrimaryTable[87] = 87;
		cp437PrimaryTable[88] = 88;
		cp437PrimaryTable[89] = 89;
		cp437PrimaryTable[90] = 90;
		cp437PrimaryTable[91] = 91;
		cp437PrimaryTable[92] = 92;
		cp437PrimaryTable[93] = 93;
		cp437PrimaryTable[94] = 94;
		cp437PrimaryTable[95] = 95;
		cp437PrimaryTable[96] = 96;
		cp437PrimaryTable[97] = 97;
		cp437PrimaryTable[98] = 98;
		cp437PrimaryTable[99] = 99;
		cp437PrimaryTable[100] = 100;
		cp437PrimaryTable[101] = 101;
		cp437PrimaryTable[102] = 102;
		cp437PrimaryTable[103] = 103;
		cp437PrimaryTable[104] = 104;
		cp437PrimaryTable[105] = 105;
		cp437PrimaryTable[106] = 106;
		cp437PrimaryTable[107] = 107;
		cp437PrimaryTable[108] = 108;
		cp437PrimaryTable[109] = 109;
		cp437PrimaryTable[110] = 110;
		cp437PrimaryTable[111] = 111;
		cp437PrimaryTable[112] = 112;
		cp437PrimaryTable[113] = 113;
		cp437PrimaryTable[114] = 114;
		cp437PrimaryTable[115] = 115;
		cp437PrimaryTable[116] = 116;
		cp437PrimaryTable[117] = 117;
		cp437PrimaryTable[118] = 118;
		cp437PrimaryTable[119] = 119;
		cp437PrimaryTable[120] = 120;
		cp437PrimaryTable[121] = 121;
		cp437PrimaryTable[122] = 122;
		cp437PrimaryTable[123] = 123;
		cp437PrimaryTable[124] = 124;
		cp437PrimaryTable[125] = 125;
		cp437PrimaryTable[126] = 126;
		// Index 127 gives 32, and 128 to 165 mostly give values between 65 and 121; the exceptions
		// are 145, 146 and 156 to 159, which give 32, and 155, which keeps its own value (-101).
		// E.g. 131 to 134 all give 97.
		cp437PrimaryTable[127] = 32;
		cp437PrimaryTable[128] = 67;
		cp437PrimaryTable[129] = 117;
		cp437PrimaryTable[130] = 101;
		cp437PrimaryTable[131] = 97;
		cp437PrimaryTable[132] = 97;
		cp437PrimaryTable[133] = 97;
		cp437PrimaryTable[134] = 97;
		cp437PrimaryTable[135] = 99;
		cp437PrimaryTable[136] = 101;
		cp437PrimaryTable[137] = 101;
		cp437PrimaryTable[138] = 101;
		cp437PrimaryTable[139] = 105;
		cp437PrimaryTable[140] = 105;
		cp437PrimaryTable[141] = 105;
		cp437PrimaryTable[142] = 65;
		cp437PrimaryTable[143] = 65;
		cp437PrimaryTable[144] = 69;
		cp437PrimaryTable[145] = 32;
		cp437PrimaryTable[146] = 32;
		cp437PrimaryTable[147] = 111;
		cp437PrimaryTable[148] = 111;
		cp437PrimaryTable[149] = 111;
		cp437PrimaryTable[150] = 117;
		cp437PrimaryTable[151] = 117;
		cp437PrimaryTable[152] = 121;
		cp437PrimaryTable[153] = 79;
		cp437PrimaryTable[154] = 85;
		cp437PrimaryTable[155] = -101;
		cp437PrimaryTable[156] = 32;
		cp437PrimaryTable[157] = 32;
		cp437PrimaryTable[158] = 32;
		cp437PrimaryTable[159] = 32;
		cp437PrimaryTable[160] = 97;
		cp437PrimaryTable[161] = 105;
		cp437PrimaryTable[162] = 111;
		cp437PrimaryTable[163] = 117;
		cp437PrimaryTable[164] = 110;
		cp437PrimaryTable[165] = 78;
		// From 166 on nearly every entry is 32; the only exceptions are 173, which keeps its own
		// value, 225, which gives 66, and 230, which gives 117.
		cp437PrimaryTable[166] = 32;
		cp437PrimaryTable[167] = 32;
		cp437PrimaryTable[168] = 32;
		cp437PrimaryTable[169] = 32;
		cp437PrimaryTable[170] = 32;
		cp437PrimaryTable[171] = 32;
		cp437PrimaryTable[172] = 32;
		cp437PrimaryTable[173] = -83;
		cp437PrimaryTable[174] = 32;
		cp437PrimaryTable[175] = 32;
		cp437PrimaryTable[176] = 32;
		cp437PrimaryTable[177] = 32;
		cp437PrimaryTable[178] = 32;
		cp437PrimaryTable[179] = 32;
		cp437PrimaryTable[180] = 32;
		cp437PrimaryTable[181] = 32;
		cp437PrimaryTable[182] = 32;
		cp437PrimaryTable[183] = 32;
		cp437PrimaryTable[184] = 32;
		cp437PrimaryTable[185] = 32;
		cp437PrimaryTable[186] = 32;
		cp437PrimaryTable[187] = 32;
		cp437PrimaryTable[188] = 32;
		cp437PrimaryTable[189] = 32;
		cp437PrimaryTable[190] = 32;
		cp437PrimaryTable[191] = 32;
		cp437PrimaryTable[192] = 32;
		cp437PrimaryTable[193] = 32;
		cp437PrimaryTable[194] = 32;
		cp437PrimaryTable[195] = 32;
		cp437PrimaryTable[196] = 32;
		cp437PrimaryTable[197] = 32;
		cp437PrimaryTable[198] = 32;
		cp437PrimaryTable[199] = 32;
		cp437PrimaryTable[200] = 32;
		cp437PrimaryTable[201] = 32;
		cp437PrimaryTable[202] = 32;
		cp437PrimaryTable[203] = 32;
		cp437PrimaryTable[204] = 32;
		cp437PrimaryTable[205] = 32;
		cp437PrimaryTable[206] = 32;
		cp437PrimaryTable[207] = 32;
		cp437PrimaryTable[208] = 32;
		cp437PrimaryTable[209] = 32;
		cp437PrimaryTable[210] = 32;
		cp437PrimaryTable[211] = 32;
		cp437PrimaryTable[212] = 32;
		cp437PrimaryTable[213] = 32;
		cp437PrimaryTable[214] = 32;
		cp437PrimaryTable[215] = 32;
		cp437PrimaryTable[216] = 32;
		cp437PrimaryTable[217] = 32;
		cp437PrimaryTable[218] = 32;
		cp437PrimaryTable[219] = 32;
		cp437PrimaryTable[220] = 32;
		cp437PrimaryTable[221] = 32;
		cp437PrimaryTable[222] = 32;
		cp437PrimaryTable[223] = 32;
		cp437PrimaryTable[224] = 32;
		cp437PrimaryTable[225] = 66;
		cp437PrimaryTable[226] = 32;
		cp437PrimaryTable[227] = 32;
		cp437PrimaryTable[228] = 32;
		cp437PrimaryTable[229] = 32;
		cp437PrimaryTable[230] = 117;
		cp437PrimaryTable[231] = 32;
		cp437PrimaryTable[232] = 32;
		cp437PrimaryTable[233] = 32;
		cp437PrimaryTable[234] = 32;
		cp437PrimaryTable[235] = 32;
		cp437PrimaryTable[236] = 32;
		cp437PrimaryTable[237] = 32;
		cp437PrimaryTable[238] = 32;
		cp437PrimaryTable[239] = 32;
		cp437PrimaryTable[240] = 32;
		cp437PrimaryTable[241] = 32;
		cp437PrimaryTable[242] = 32;
		cp437PrimaryTable[243] = 32;
		cp437PrimaryTable[244] = 32;
		cp437PrimaryTable[245] = 32;
		cp437PrimaryTable[246] = 32;
		cp437PrimaryTable[247] = 32;
		cp437PrimaryTable[248] = 32;
		cp437PrimaryTable[249] = 32;
		cp437PrimaryTable[250] = 32;
		cp437PrimaryTable[251] = 32;
		cp437PrimaryTable[252] = 32;
		cp437PrimaryTable[253] = 32;
		cp437PrimaryTable[254] = 32;
		cp437PrimaryTable[255] = 32;
	}

	/** Table for mapping Cp437 text to uppercase.
	 */
	private static final byte[] cp437UppercaseTable = new byte[256];

	static {
		// Indices 1 to 96 and 123 to 127 map to themselves, and 97 to 122 drop by 32 just as in
		// latin1UppercaseTable.
		cp437UppercaseTable[1] = 1;
		cp437UppercaseTable[2] = 2;
		cp437UppercaseTable[3] = 3;
		cp437UppercaseTable[4] = 4;
		cp437UppercaseTable[5] = 5;
		cp437UppercaseTable[6] = 6;
		cp437UppercaseTable[7] = 7;
		cp437UppercaseTable[8] = 8;
		cp437UppercaseTable[9] = 9;
		cp437UppercaseTable[10] = 10;
		cp437UppercaseTable[11] = 11;
		cp437UppercaseTable[12] = 12;
		cp437UppercaseTable[13] = 13;
		cp437UppercaseTable[14] = 14;
		cp437UppercaseTable[15] = 15;
		cp437UppercaseTable[16] = 16;
		cp437UppercaseTable[17] = 17;
		cp437UppercaseTable[18] = 18;
		cp437UppercaseTable[19] = 19;
		cp437UppercaseTable[20] = 20;
		cp437UppercaseTable[21] = 21;
		cp437UppercaseTable[22] = 22;
		cp437UppercaseTable[23] = 23;
		cp437UppercaseTable[24] = 24;
		cp437UppercaseTable[25] = 25;
		cp437UppercaseTable[26] = 26;
		cp437UppercaseTable[27] = 27;
		cp437UppercaseTable[28] = 28;
		cp437UppercaseTable[29] = 29;
		cp437UppercaseTable[30] = 30;
		cp437UppercaseTable[31] = 31;
		cp437UppercaseTable[32] = 32;
		cp437UppercaseTable[33] = 33;
		cp437UppercaseTable[34] = 34;
		cp437UppercaseTable[35] = 35;
		cp437UppercaseTable[36] = 36;
		cp437UppercaseTable[37] = 37;
		cp437UppercaseTable[38] = 38;
		cp437UppercaseTable[39] = 39;
		cp437UppercaseTable[40] = 40;
		cp437UppercaseTable[41] = 41;
		cp437UppercaseTable[42] = 42;
		cp437UppercaseTable[43] = 43;
		cp437UppercaseTable[44] = 44;
		cp437UppercaseTable[45] = 45;
		cp437UppercaseTable[46] = 46;
		cp437UppercaseTable[47] = 47;
		cp437UppercaseTable[48] = 48;
		cp437UppercaseTable[49] = 49;
		cp437UppercaseTable[50] = 50;
		cp437UppercaseTable[51] = 51;
		cp437UppercaseTable[52] = 52;
		cp437UppercaseTable[53] = 53;
		cp437UppercaseTable[54] = 54;
		cp437UppercaseTable[55] = 55;
		cp437UppercaseTable[56] = 56;
		cp437UppercaseTable[57] = 57;
		cp437UppercaseTable[58] = 58;
		cp437UppercaseTable[59] = 59;
		cp437UppercaseTable[60] = 60;
		cp437UppercaseTable[61] = 61;
		cp437UppercaseTable[62] = 62;
		cp437UppercaseTable[63] = 63;
		cp437UppercaseTable[64] = 64;
		cp437UppercaseTable[65] = 65;
		cp437UppercaseTable[66] = 66;
		cp437UppercaseTable[67] = 67;
		cp437UppercaseTable[68] = 68;
		cp437UppercaseTable[69] = 69;
		cp437UppercaseTable[70] = 70;
		cp437UppercaseTable[71] = 71;
		cp437UppercaseTable[72] = 72;
		cp437UppercaseTable[73] = 73;
		cp437UppercaseTable[74] = 74;
		cp437UppercaseTable[75] = 75;
		cp437UppercaseTable[76] = 76;
		cp437UppercaseTable[77] = 77;
		cp437UppercaseTable[78] = 78;
		cp437UppercaseTable[79] = 79;
		cp437UppercaseTable[80] = 80;
		cp437UppercaseTable[81] = 81;
		cp437UppercaseTable[82] = 82;
		cp437UppercaseTable[83] = 83;
		cp437UppercaseTable[84] = 84;
		cp437UppercaseTable[85] = 85;
		cp437UppercaseTable[86] = 86;
		cp437UppercaseTable[87] = 87;
		cp437UppercaseTable[88] = 88;
		cp437UppercaseTable[89] = 89;
		cp437UppercaseTable[90] = 90;
		cp437UppercaseTable[91] = 91;
		cp437UppercaseTable[92] = 92;
		cp437UppercaseTable[93] = 93;
		cp437UppercaseTable[94] = 94;
		cp437UppercaseTable[95] = 95;
		cp437UppercaseTable[96] = 96;
		cp437UppercaseTable[97] = 65;
		cp437UppercaseTable[98] = 66;
		cp437UppercaseTable[99] = 67;
		cp437UppercaseTable[100] = 68;
		cp437UppercaseTable[101] = 69;
		cp437UppercaseTable[102] = 70;
		cp437UppercaseTable[103] = 71;
		cp437UppercaseTable[104] = 72;
		cp437UppercaseTable[105] = 73;
		cp437UppercaseTable[106] = 74;
		cp437UppercaseTable[107] = 75;
		cp437UppercaseTable[108] = 76;
		cp437UppercaseTable[109] = 77;
		cp437UppercaseTable[110] = 78;
		cp437UppercaseTable[111] = 79;
		cp437UppercaseTable[112] = 80;
		cp437UppercaseTable[113] = 81;
		cp437UppercaseTable[114] = 82;
		cp437UppercaseTable[115] = 83;
		cp437UppercaseTable[116] = 84;
		cp437UppercaseTable[117] = 85;
		cp437UppercaseTable[118] = 86;
		cp437UppercaseTable[119] = 87;
		cp437UppercaseTable[120] = 88;
		cp437UppercaseTable[121] = 89;
		cp437UppercaseTable[122] = 90;
		cp437UppercaseTable[123] = 123;
		cp437UppercaseTable[124] = 124;
		cp437UppercaseTable[125] = 125;
		cp437UppercaseTable[126] = 126;
		cp437UppercaseTable[127] = 127;
		// Indices 128 to 165 have three outcomes: some keep their value (128, 142 to 146, 153 to
		// 159), some move to another byte in that range (129 to 154, 130 to 144, 132 to 142, 134
		// to 143, 135 to 128, 164 to 165), and the rest drop into 65 to 89 (e.g. 131 and 133 give
		// 65).
		cp437UppercaseTable[128] = -128;
		cp437UppercaseTable[129] = -102;
		cp437UppercaseTable[130] = -112;
		cp437UppercaseTable[131] = 65;
		cp437UppercaseTable[132] = -114;
		cp437UppercaseTable[133] = 65;
		cp437UppercaseTable[134] = -113;
		cp437UppercaseTable[135] = -128;
		cp437UppercaseTable[136] = 69;
		cp437UppercaseTable[137] = 69;
		cp437UppercaseTable[138] = 69;
		cp437UppercaseTable[139] = 73;
		cp437UppercaseTable[140] = 73;
		cp437UppercaseTable[141] = 73;
		cp437UppercaseTable[142] = -114;
		cp437UppercaseTable[143] = -113;
		cp437UppercaseTable[144] = -112;
		cp437UppercaseTable[145] = -111;
		cp437UppercaseTable[146] = -110;
		cp437UppercaseTable[147] = 79;
		cp437UppercaseTable[148] = 79;
		cp437UppercaseTable[149] = 79;
		cp437UppercaseTable[150] = 85;
		cp437UppercaseTable[151] = 85;
		cp437UppercaseTable[152] = 89;
		cp437UppercaseTable[153] = -103;
		cp437UppercaseTable[154] = -102;
		cp437UppercaseTable[155] = -101;
		cp437UppercaseTable[156] = -100;
		cp437UppercaseTable[157] = -99;
		cp437UppercaseTable[158] = -98;
		cp437UppercaseTable[159] = -97;
		cp437UppercaseTable[160] = 65;
		cp437UppercaseTable[161] = 73;
		cp437UppercaseTable[162] = 79;
		cp437UppercaseTable[163] = 85;
		cp437UppercaseTable[164] = -91;
		cp437UppercaseTable[165] = -91;
		// Indices 166 to 255 all map to themselves. In the Uppercase chain cp437PrimaryTable runs
		// first and leaves only values below 127 plus 155 and 173, so this table then changes only
		// 97 to 122; e.g. byte 129 becomes 117 and then 85.
		cp437UppercaseTable[166] = -90;
		cp437UppercaseTable[167] = -89;
		cp437UppercaseTable[168] = -88;
		cp437UppercaseTable[169] = -87;
		cp437UppercaseTable[170] = -86;
		cp437UppercaseTable[171] = -85;
		cp437UppercaseTable[172] = -84;
		cp437UppercaseTable[173] = -83;
		cp437UppercaseTable[174] = -82;
		cp437UppercaseTable[175] = -81;
		cp437UppercaseTable[176] = -80;
		cp437UppercaseTable[177] = -79;
		cp437UppercaseTable[178] = -78;
		cp437UppercaseTable[179] = -77;
		cp437UppercaseTable[180] = -76;
		cp437UppercaseTable[181] = -75;
		cp437UppercaseTable[182] = -74;
		cp437UppercaseTable[183] = -73;
		cp437UppercaseTable[184] = -72;
		cp437UppercaseTable[185] = -71;
		cp437UppercaseTable[186] = -70;
		cp437UppercaseTable[187] = -69;
		cp437UppercaseTable[188] = -68;
		cp437UppercaseTable[189] = -67;
		cp437UppercaseTable[190] = -66;
		cp437UppercaseTable[191] = -65;
		cp437UppercaseTable[192] = -64;
		cp437UppercaseTable[193] = -63;
		cp437UppercaseTable[194] = -62;
		cp437UppercaseTable[195] = -61;
		cp437UppercaseTable[196] = -60;
		cp437UppercaseTable[197] = -59;
		cp437UppercaseTable[198] = -58;
		cp437UppercaseTable[199] = -57;
		cp437UppercaseTable[200] = -56;
		cp437UppercaseTable[201] = -55;
		cp437UppercaseTable[202] = -54;
		cp437UppercaseTable[203] = -53;
		cp437UppercaseTable[204] = -52;
		cp437UppercaseTable[205] = -51;
		cp437UppercaseTable[206] = -50;
		cp437UppercaseTable[207] = -49;
		cp437UppercaseTable[208] = -48;
		cp437UppercaseTable[209] = -47;
		cp437UppercaseTable[210] = -46;
		cp437UppercaseTable[211] = -45;
		cp437UppercaseTable[212] = -44;
		cp437UppercaseTable[213] = -43;
		cp437UppercaseTable[214] = -42;
		cp437UppercaseTable[215] = -41;
		cp437UppercaseTable[216] = -40;
		cp437UppercaseTable[217] = -39;
		cp437UppercaseTable[218] = -38;
		cp437UppercaseTable[219] = -37;
		cp437UppercaseTable[220] = -36;
		cp437UppercaseTable[221] = -35;
		cp437UppercaseTable[222] = -34;
		cp437UppercaseTable[223] = -33;
		cp437UppercaseTable[224] = -32;
		cp437UppercaseTable[225] = -31;
		cp437UppercaseTable[226] = -30;
		cp437UppercaseTable[227] = -29;
		cp437UppercaseTable[228] = -28;
		cp437UppercaseTable[229] = -27;
		cp437UppercaseTable[230] = -26;
		cp437UppercaseTable[231] = -25;
		cp437UppercaseTable[232] = -24;
		cp437UppercaseTable[233] = -23;
		cp437UppercaseTable[234] = -22;
		cp437UppercaseTable[235] = -21;
		cp437UppercaseTable[236] = -20;
		cp437UppercaseTable[237] = -19;
		cp437UppercaseTable[238] = -18;
		cp437UppercaseTable[239] = -17;
		cp437UppercaseTable[240] = -16;
		cp437UppercaseTable[241] = -15;
		cp437UppercaseTable[242] = -14;
		cp437UppercaseTable[243] = -13;
		cp437UppercaseTable[244] = -12;
		cp437UppercaseTable[245] = -11;
		cp437UppercaseTable[246] = -10;
		cp437UppercaseTable[247] = -9;
		cp437UppercaseTable[248] = -8;
		cp437UppercaseTable[249] = -7;
		cp437UppercaseTable[250] = -6;
		cp437UppercaseTable[251] = -5;
		cp437UppercaseTable[252] = -4;
		cp437UppercaseTable[253] = -3;
		cp437UppercaseTable[254] = -2;
		cp437UppercaseTable[255] = -1;
	}

	/**
	 * Ordered table lists that are handed to transform, which applies them in index order. Each
	 * Uppercase list holds its encoding's Primary table first and its Uppercase table second; each
	 * Primary list holds just the one table. The initial capacities match the number of tables
	 * added below.
	 */
	private static Vector latin1UppercaseTables = new Vector(2);
	private static Vector latin1PrimaryTables = new Vector(1);
	private static Vector cp437UppercaseTables = new Vector(2);
	private static Vector cp437PrimaryTables = new Vector(1);
	/**
	 * Maps keys of the form encoding constant + ':Uppercase' or ':Primary' to the lists above.
	 * toHost finds tables only through these four keys, so any other encoding name must be
	 * resolved by aliasName to one of the two constants.
	 */
	private static Hashtable tablesByKey = new Hashtable(10);

	static {
		// The Uppercase lists reuse the same Primary array objects as the Primary lists, so each
		// table exists once and is shared by both lists of its encoding.
		latin1PrimaryTables.addElement(latin1PrimaryTable);
		latin1UppercaseTables.addElement(latin1PrimaryTable);
		latin1UppercaseTables.addElement(latin1UppercaseTable);
		cp437PrimaryTables.addElement(cp437PrimaryTable);
		cp437UppercaseTables.addElement(cp437PrimaryTable);
		cp437UppercaseTables.addElement(cp437UppercaseTable);

		// Keys are built from the constants, e.g. 'ISO8859_1:Uppercase' and 'Cp437:Primary';
		// toHost builds its keys the same way from the caller's name, so the direct match is exact
		// and case-sensitive.
		tablesByKey.put(ISO8859_1_ENCODING + ":Uppercase", latin1UppercaseTables);
		tablesByKey.put(ISO8859_1_ENCODING + ":Primary", latin1PrimaryTables);
		tablesByKey.put(CP437_ENCODING + ":Uppercase", cp437UppercaseTables);
		tablesByKey.put(CP437_ENCODING + ":Primary", cp437PrimaryTables);
	}

	/**
	 * No instances are created; every member is static and the tables are shared by all callers.
	 */
	private ByteArrayTransformer() {}

	/**
	 * Resolves a charset name to one of the two key prefixes through Charset's canonical name. A
	 * name whose canonical form is ISO-8859-1 yields ISO8859_1_ENCODING, one resolving to IBM437
	 * yields CP437_ENCODING, and any other charset yields null. Charset.forName throws unchecked
	 * exceptions for null, illegal or unsupported names, and catching RuntimeException turns all
	 * of those into null too, so toHost can report every case through its own
	 * IllegalArgumentException.
	 */
	private static String aliasName( String characterEncoding ) {
		try {
			String name = Charset.forName(characterEncoding).name();
			// E.g. 'latin1' and 'ISO-8859-1' both have the canonical name 'ISO-8859-1' and so give
			// 'ISO8859_1'; a name resolving to any other charset, e.g. 'UTF-8', gives null.
			return "ISO-8859-1".equals(name) ? ISO8859_1_ENCODING : "IBM437".equals(name) ? CP437_ENCODING : null;
		} catch ( RuntimeException e ) {
			return null;
		}
	}

	/**
	* Performs transforms to convert byte text data from a given
	* character encoding to the encoding of the host system.
	* Method exists to access arrays by offset (part populated arrays).
	*
	* @param  sourceArray          non-null byte[] containing data to be transformed
	* @param  offset               starting position in sourceArray
	* @param  length               number of bytes to transform
	* @param  characterEncoding    String representation of the source encoding
	*                              in the same format as passed to the constructor
	*                              of java.lang.String.  The name itself or its
	*                              alias must be one of the supported encodings.
	* @param  translateToUpperCase flag that indicates whether bytes are to be
	*                              translated to uppercase characters.  If true,
	*                              then all accent variants will be converted to
	*                              their uppercase unaccented equivalents.  Otherwise,
	*                              bytes are converted to their primary equivalents
	*                              (i.e. unaccented versions in the same case).
	* @param  excludeDataBytes     bytes to exclude from translation, e.g. control
	*                              characters.
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean toHost( byte[] sourceArray, int offset, int length, String characterEncoding, boolean translateToUpperCase, byte[] excludeDataBytes ) {
		// The alias is computed before either lookup and never throws. When it is null, the
		// fallback key becomes the literal 'null:Uppercase' or 'null:Primary', which is never
		// registered, so the fallback lookup yields null.
		String primaryAlias = aliasName(characterEncoding);

		Vector tables;
		// With translateToUpperCase set, the two-table list is chosen, and the caller's exact name
		// is tried before the alias. E.g. 'Cp437' matches 'Cp437:Uppercase' directly, while
		// 'IBM437' misses and then matches through aliasName.
		if ( translateToUpperCase ) {
			tables = (Vector)tablesByKey.get(characterEncoding + ":Uppercase");
			if ( tables == null )
				tables = (Vector)tablesByKey.get(primaryAlias + ":Uppercase");
		} else {
			// The Primary list holds a single table, so no uppercase folding happens on this
			// branch; the same direct-then-alias order applies.
			tables = (Vector)tablesByKey.get(characterEncoding + ":Primary");
			if ( tables == null )
				tables = (Vector)tablesByKey.get(primaryAlias + ":Primary");
		}

		// Both lookups miss when the name is neither a registered constant nor an alias of one,
		// including a null name. The exception is thrown before the array is read, so sourceArray
		// is left untouched.
		if ( tables == null )
			throw new IllegalArgumentException("Unsupported byte encoding: " + characterEncoding);

		// Bounds, table length and exclusions are all enforced inside transform; the result is
		// true when at least one byte from offset to offset+length-1 was rewritten to a different
		// value in some pass.
		return transform( sourceArray, offset, length, tables, excludeDataBytes );
	}

	/**
	* Performs transforms to convert byte text data from a given
	* character encoding to the encoding of the host system.
	*
	* @param  sourceArray          non-null byte[] containing data to be transformed
	* @param  characterEncoding    String representation of the source encoding
	*                              in the same format as passed to the constructor
	*                              of java.lang.String.  The name itself or its
	*                              alias must be one of the supported encodings.
	* @param  translateToUpperCase flag that indicates whether bytes are to be
	*                              translated to uppercase characters.  If true,
	*                              then all accent variants will be converted to
	*                              their uppercase unaccented equivalents.  Otherwise,
	*                              bytes are converted to their primary equivalents
	*                              (i.e. unaccented versions in the same case).
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean toHost( byte[] sourceArray, String characterEncoding, boolean translateToUpperCase ) {
		// Passes no exclusions, so every byte goes through the tables; bytes 0, 10, 12 and 13 map
		// to themselves in all four tables anyway.
		return toHost( sourceArray, characterEncoding, translateToUpperCase, null );
	}

	/**
	* Performs transforms to convert byte text data from a given
	* character encoding to the encoding of the host system.
	*
	* @param  sourceArray          non-null byte[] containing data to be transformed
	* @param  characterEncoding    String representation of the source encoding
	*                              in the same format as passed to the constructor
	*                              of java.lang.String.  The name itself or its
	*                              alias must be one of the supported encodings.
	* @param  translateToUpperCase flag that indicates whether bytes are to be
	*                              translated to uppercase characters.  If true,
	*                              then all accent variants will be converted to
	*                              their uppercase unaccented equivalents.  Otherwise,
	*                              bytes are converted to their primary equivalents
	*                              (i.e. unaccented versions in the same case).
	* @param  excludeDataBytes     bytes to exclude from translation, e.g. control
	*                              characters.
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean toHost( byte[] sourceArray, String characterEncoding, boolean translateToUpperCase, byte[] excludeDataBytes ) {
		// sourceArray.length is read before the encoding is checked, so a null array throws
		// NullPointerException here rather than the IllegalArgumentException an unsupported name
		// would give.
		return toHost( sourceArray, 0, sourceArray.length, characterEncoding, translateToUpperCase, excludeDataBytes );
	}

	/**
	* Performs transforms to convert values in a string, treated as ISO8859_1,
	 * to their host equivalents. If nothing changes or ISO8859_1 is not
	 * available then the input string is returned.
	*
	* @param  sourceString         non-null String containing data to be transformed
	*
	* @param  translateToUpperCase flag that indicates whether bytes are to be
	*                              translated to uppercase characters.  If true,
	*                              then all accent variants will be converted to
	*                              their uppercase unaccented equivalents.  Otherwise,
	*                              bytes are converted to their primary equivalents
	*                              (i.e. unaccented versions in the same case).
	*
	* @return Input string converted to the local encoding.
	*/
	public static String toHost( String sourceString, boolean translateToUpperCase ) {
		try {
			// The ISO8859_1 encoding gives one byte per char, with byte value equal to char code
			// for codes 0 to 255, so the byte tables apply directly to those chars.
			byte[] rawBytes = sourceString.getBytes( ISO8859_1_ENCODING );

			// The bytes are transformed in place, and a new String is decoded only when something
			// changed; otherwise the same String instance is returned. E.g. a string holding only
			// char 233 comes back as char 101 with translateToUpperCase false, or as char 69 with
			// it true.
			if ( toHost( rawBytes, ISO8859_1_ENCODING, translateToUpperCase ) )
				return new String(rawBytes, ISO8859_1_ENCODING);
			else
				return sourceString;
		}

		catch ( UnsupportedEncodingException uee ) {
			// Reached if the runtime rejects the ISO8859_1 name. The failure goes to the shared
			// log with the encoding name as context, and the input string is returned unchanged
			// instead of an exception reaching the caller.
			ResSystem.getLog().reportException( uee, ISO8859_1_ENCODING );
		}

		// Also the result after a logged encoding failure.
		return sourceString;
	}

	/**
	* Translates text data.
	*
	* @param  sourceArray          byte[] containing data to be transformed
	* @param  offset               starting position in sourceArray
	* @param  length               number of bytes to transform
	* @param  translateTables      Vector of transform byte tables, each of
	*                              length 128 or 256; null or empty means no
	*                              translation. Tables of length 128 are not applied.
	* @param  excludeDataBytes     bytes to exclude from translation, e.g. control
	*                              characters.
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean transform( byte[] sourceArray, int offset, int length, Vector translateTables, byte[] excludeDataBytes ) {
		// An empty exclusion array counts as none, which skips the per-byte scan below.
		boolean hasExclusions = (excludeDataBytes != null && excludeDataBytes.length > 0);
		boolean hasChange = false;
		boolean validToTransform;
		// Each table is one full pass over the range, so numToProcess is the number of passes.
		int numToProcess = (translateTables == null ? 0 : translateTables.size());

		// A null or empty table list returns false before the bounds check, so in that case any
		// offset and length are accepted and sourceArray is never read, even when it is null.
		if ( numToProcess == 0 )
			return false;

		byte[] translateTable;

		// A negative offset or a range running past the end is rejected. A negative length passes
		// this check, but then the loop below runs zero times and false results. E.g. a 10-byte
		// array accepts offset 4 with length 6 (bytes 4 to 9) but rejects length 7.
		if (offset < 0 || offset + length > sourceArray.length)
			throw new IllegalArgumentException("Specified bounds not within given byte array");

		// Each table sees the output of the tables before it. hasChange accumulates across passes
		// and is never reset, so it is true when any pass altered any byte, even if a later pass
		// maps that byte back to its original value.
		for ( int ii = 0; ii < numToProcess; ii++ ) {
			translateTable = (byte[])translateTables.elementAt( ii );
			int tableSize = translateTable.length;
			// Decided per table, so one list may mix 128- and 256-entry tables, and each pass is
			// handled on its own.
			boolean has128SizeTable;

			// The length is checked only when a pass starts. A bad length therefore throws after
			// earlier passes have already rewritten the array, which is then left partly
			// transformed.
			if ( tableSize == 128 ) {
				has128SizeTable = true;
			}

			else if ( tableSize == 256 ) {
				has128SizeTable = false;
			}

			else throw new IllegalArgumentException( "All transform tables must be of length 128 or 256" );

			// jj runs over absolute indices from offset to offset+length-1, so the table is
			// applied to exactly length bytes starting at offset.
			for ( int jj = offset; jj < offset + length; jj++ ) {
				byte thisByte = sourceArray[jj];
				validToTransform = true;

				// Tables of 128 entries are not applied
				if ( has128SizeTable )
					validToTransform = false;

				// The exclusion check uses the byte as it stands after earlier passes. E.g. with
				// the Latin-1 Uppercase list and exclusions {97}, byte 225 (-31) is not excluded
				// in the primary pass and becomes 97. In the uppercase pass it is excluded, so it
				// stays 97 instead of becoming 65.
				if ( validToTransform && hasExclusions ) {
					// If we have bytes to exclude from translation, e.g. control
					// characters, make sure we're not processing one
					for ( int kk = 0; kk < excludeDataBytes.length; kk++ ) {
						// Bytes compare as signed values, so to exclude 200 the array must hold
						// (byte) 200, i.e. -56. Matching is exact, and duplicate entries in the
						// exclusion array only repeat a check that has already matched.
						if ( thisByte == excludeDataBytes[kk] ) {
							validToTransform = false;
							break; // from for, but stay in the byte processing loop
						}
					}
				}

				if ( validToTransform ) {
					byte newByte;

					// Bytes 0 to 127 index the table directly. Negative bytes are masked with 0xFF
					// to 128 to 255, e.g. -56 & 0xFF = 200, so a 256-entry table is always read by
					// unsigned value.
					if ( thisByte >= 0 ) {
						newByte = translateTable[thisByte];
					}

					else {
						if ( has128SizeTable )
							// For this condition, start after the first 128 elements
							newByte = translateTable[(thisByte & 0xFF) - 0x80];

						else
							newByte = translateTable[(thisByte & 0xFF)];
					}

					// The byte is written back even when the table maps it to itself; only a value
					// that differs sets hasChange.
					sourceArray[jj] = newByte;

					if ( newByte != thisByte )
						hasChange = true;
				}


			}

		}

		// False as well when every byte was excluded, when only 128-entry tables were given, or
		// when the range was empty.
		return hasChange;
	}

	/**
	* Translates text data.
	*
	* @param  sourceArray          byte[] containing data to be transformed
	* @param  translateTables      Vector of transform byte tables, each of
	*                              length 128 or 256; null or empty means no
	*                              translation. Tables of length 128 are not applied.
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean transform( byte[] sourceArray, Vector translateTables ) {
		// Null exclusions make every byte in the array eligible for every table.
		return transform( sourceArray, translateTables, null );
	}

	/**
	* Translates text data.
	*
	* @param  sourceArray          byte[] containing data to be transformed
	* @param  translateTables      Vector of transform byte tables, each of
	*                              length 128 or 256; null or empty means no
	*                              translation. Tables of length 128 are not applied.
	* @param  excludeDataBytes     bytes to exclude from translation, e.g. control
	*                              characters.
	*
	* @return boolean value indicating whether any translations were made.
	*/
	public static boolean transform( byte[] sourceArray, Vector translateTables, byte[] excludeDataBytes ) {
		// sourceArray.length is read here before transform looks at the tables. A null array
		// therefore throws NullPointerException even when translateTables is null or empty,
		// whereas the ranged overload returns false first.
		return transform( sourceArray, 0, sourceArray.length, translateTables, excludeDataBytes );
	}

}
