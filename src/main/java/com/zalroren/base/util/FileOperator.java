/*
 * Writes text as a standalone HTML news page in a given directory and deletes such a page again.
 * Both methods form the file name by appending ".html" to the given name. The page wraps the title
 * and content in fixed markup whose stylesheet and image paths point two directory levels up.
 */
package com.zalroren.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public class FileOperator {
	public static void saveHtmlToDisk(String path, String filename, String title, String context) throws IOException {
		try {
			// FileWriter opens the file without append, so an existing page of that name is
			// overwritten.
			File file = new File(path, filename + ".html");
			FileWriter writer = new FileWriter(file);
			StringBuffer htmlContext = new StringBuffer();
			// Each newline in the content closes the current paragraph and opens a new indented
			// one. The title and content are inserted as given.
			htmlContext
					.append("<HTML><HEAD><link href=../../css/portal.css rel=stylesheet type=text/css></HEAD><BODY>")
					.append(
							"<table align=center class=breakword><tr><td><img src=../../jsp/images/news_bar.gif class=table1></td></tr></table><br>")
					.append("<table align=center class=breakword><tr><td align=center class=newstitle>")
					.append(title).append("</td></tr>").append("<tr><td class=newscontent><hr size=1 noshade><P>&nbsp;&nbsp;&nbsp;&nbsp;")
					.append(StringFunctions.replaceAll(context, "\n", "</P><br><P>&nbsp;&nbsp;&nbsp;&nbsp;")).append("</P><hr size=1 noshade></td></tr>")
					.append("<tr><td align=right class=newscontent><a href=javascript:window.close()>[关闭窗口]</a>")
					.append("</td></tr>").append("<tr><td align=center class=Bottom>Example Corp. 版权所有 @ Copyright 2005")
					.append("</td></tr></table></BODY></HTML>");
			try {
				writer.write(htmlContext.toString());
				writer.flush();
			} finally {
				// Closing in finally releases the file even if writing fails. The outer catch only
				// rethrows the IOException to the caller.
				writer.close();
			}
		} catch (IOException e) {
			throw e;
		}
	}

	public static void deleteHtmlFromDisk(String path, String filename) {
		File file = new File(path, filename + ".html");
		// The boolean result of delete is discarded, so a missing file is not reported.
		file.delete();
	}
}
