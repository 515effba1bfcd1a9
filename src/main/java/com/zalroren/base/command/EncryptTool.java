package com.zalroren.base.command;

import com.zalroren.base.util.DESEncryption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Provides a command-line interface that allows a person to encrypt
 * or un-encrypt the specified text using a key entered at the prompt.
 */
public class EncryptTool {
	
	/**
	 * Returns nothing.  All output goes to System.out.  Any failure in
	 * data entry simply leads to an immediate exit without any complaint.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		System.out.print("请输入加密/解密操作（encrypt/unencrypt） : ");
		String operationType;
		try {
			// At end of input readLine answers null, which fails both checks below and is reported
			// as an unsupported operation.
			operationType = br.readLine();
		} catch (IOException e) {
			// Input errors end the program silently, as the class comment promises.
			return;
		}
		// The match ignores case, so "ENCRYPT" is accepted too.
		if ((!"encrypt".equalsIgnoreCase(operationType)) && (!"unencrypt".equalsIgnoreCase(operationType))) {
			System.out.println("不支持的操作");
			return;
		}
		System.out.print("请输入密钥（16位） : ");
		String key;
		try {
			key = br.readLine();
		} catch (IOException e) {
			return;
		}
		// Only a key of exactly 16 characters passes; null from end of input is rejected here.
		if (key == null || key.length() != 16) {
			System.out.println("不合法的密钥，密钥长度应为16encr。");
			return;
		}
		String source = "";
		if ("encrypt".equalsIgnoreCase(operationType)) {
			System.out.print("请输入明文 : ");
			try {
				// At end of input source is null and is printed as "null" below.
				source = br.readLine();
			} catch (IOException e) {
				return;
			}
		} else if ("unencrypt".equalsIgnoreCase(operationType)) {
			System.out.print("请输入密文 : ");
			try {
				source = br.readLine();
			} catch (IOException e) {
				return;
			}
		}
		System.out.println("您输入的内容是：");
		System.out.println("操作类型 : " + operationType);
		System.out.println("加密密钥 : " + key);
		if ("encrypt".equalsIgnoreCase(operationType)) {
			System.out.println("加密明文 : " + source);
		} else {
			System.out.println("解密密文 : " + source);
		}

		String newStr = "";
		try {
			if ("encrypt".equalsIgnoreCase(operationType)) {
				System.out.print("加密密文 : ");
				if(key.length() == 8) {
					newStr = DESEncryption.encrypt8(source, key);
				} else {
					newStr = DESEncryption.encrypt16(source, key);
				}
			} else if ("unencrypt".equalsIgnoreCase(operationType)) {
				System.out.print("解密明文 : ");
				if(key.length() == 8) {
					newStr = DESEncryption.unencrypt8(source, key);
				} else {
					newStr = DESEncryption.unencrypt16(source, key);
				}
			}
		} catch(Exception e) {
			// Any exception from encryption ends with this message only; the result label was
			// already printed on the same line.
			System.out.println("加解密失败！");
			return;
		}
		System.out.println(newStr);
	}
}
