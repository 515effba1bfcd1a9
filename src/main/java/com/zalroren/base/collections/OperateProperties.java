/*
 * Loads a properties text into the inherited map, either as plain key/value pairs or, when the
 * bytes contain `[` and `]`, as one `Properties` object per bracketed section name. The raw bytes
 * are kept in `content`, and the add, edit, create and remove methods rewrite those bytes line by
 * line: they read through a `BufferedReader` over a `ByteReader`, write through a
 * `DataOutputStream` into a fresh buffer, and then replace `content`. Lookups read the map that
 * `initialize` filled at load time, while the rewriting methods change only `content`, so lookups
 * keep showing the last loaded state. `print` sends the current `content` to a stream or writer.
 */
package com.zalroren.base.collections;

import com.zalroren.base.util.ByteReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OperateProperties extends DesignerProperties  {
	private static final long serialVersionUID = 9212578634029874840L;
	/**
	 * Section names in the order `initialize` meets their headers. Names are appended on every
	 * `initialize` call and the list is never cleared, so loading twice lists each name twice.
	 */
	private ArrayList  sectionList = new ArrayList();
	/**
	 * Set by `initialize` when any bracket pair is found and never reset, so a later plain load
	 * still reads through the first section.
	 */
	private boolean    sectioned = false;
	/**
	 * Starts as an empty byte array, so before any load `print` writes nothing and the line-based
	 * editors see no lines.
	 */
	private byte[]     content = new ByteArrayOutputStream().toByteArray();
	/**
	 * Default section used by `getPropertyValue`; it is assigned only while null, so a second load
	 * keeps the first load's name.
	 */
	private String     firstSectionName;

	/**
	 * 初始化方法，由OutputStream对象进行初始化。
	 */
	public void loadFromStream(ByteArrayOutputStream stream)
			throws Exception {
		// 从输出流得到字节内容
		this.content = stream.toByteArray();
        
		// 初始化属性
		try {
			// `content` is already replaced before parsing, so if `initialize` throws, the new
			// bytes stay in place; the failure is rethrown with its message and cause kept.
			this.initialize();
		} catch (Exception e) {
			throw new Exception(e.getMessage(), e);
		}
	}
    /**
     * 从文件加载内容并初始化属性
     * @param fileName
     * @throws Exception
     */
    public void loadFromFile(String fileName)
			throws Exception {
		// 从文件得到字节内容
    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Reads the whole file into memory in chunks of up to 1024 bytes before anything is
        // parsed.
        FileInputStream fis = new FileInputStream(fileName);
        byte[] buffer = new byte[1024];
        int len;
        while((len = fis.read(buffer))!= -1){
            stream.write(buffer, 0, len);
            stream.flush();
        }
        fis.close();
        // As with `loadFromStream`, the bytes are stored before `initialize` runs, so a parse
        // failure still leaves them in `content`.
        this.content = stream.toByteArray();
        stream.close();
		// 初始化属性
		try {
			this.initialize();
		} catch (Exception e) {
			throw new Exception(e.getMessage(), e);
		}
	}
	/**
	 * 初始化内部属性
	 * 
	 * @throws Exception
	 */
	protected void initialize() throws Exception {
		// Offsets of every `[` and `]` byte in the whole content, including ones inside values or
		// comments; each `[` is paired with the `]` at the same list index.
		ArrayList leftB = new ArrayList(3);
		ArrayList rightB = new ArrayList(3);

		try {
			for (int i = 0; i < this.getContent().length; i++) {
				if ('[' == this.getContent()[i]) {
					leftB.add(new Integer(i));
				} else if (']' == this.getContent()[i]) {
					rightB.add(new Integer(i));
				}
			}
            
			// 检查输入内容合法性
			if (leftB.size() != rightB.size()) {
				// Only the two counts are compared, not their order, so content such as `][`
				// passes this check.
				throw new Exception(
						"property file format is wrong ! maybe lost '['"
								+ " or ']' seperator.");
			}
			// 如果没有Section节点
			else if (leftB.size() == 0) {
				// With no brackets at all, the whole content is read in standard `Properties`
				// format and each key is stored in this map with its string value.
				ByteArrayInputStream bais = new ByteArrayInputStream(
						this.getContent());
				Properties p = new Properties();

				p.load(bais);
				bais.close();

				for (Enumeration e = p.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					this.put(key, p.getProperty(key));
				}

			}
			// 分离Section节点
			else {
				// Each loop pass handles the i-th `[` and the i-th `]`. Any text before the first
				// `[` belongs to no section and is dropped.
				this.sectioned = true;

				for (int i = 0; i < leftB.size(); i++) {
					int leftStart;
					int leftLength;
					int rightStart;
					int rightLength;

					leftStart = ((Integer) leftB.get(i)).intValue();
					// `leftLength` first holds the end of this section's body: the next `[`
					// offset, or the content length for the last section. Example: for
					// `[a]\nk=1\n[b]\nx=2`, pass 0 has `leftStart` 0, end 8 and `rightStart` 2.
					// That gives a body of 8-2-1=5 bytes and a name of 2-0-1=1 byte, `a`.
					leftLength = (i == leftB.size() - 1) ? this.getContent().length
							: ((Integer) leftB.get(i + 1)).intValue();

					rightStart = ((Integer) rightB.get(i)).intValue();
					// Body length counts the bytes strictly between this `]` and the end offset. A
					// `[` inside a value therefore cuts the body short there.
					rightLength = leftLength - rightStart - 1;

					// `leftLength` is reused as the name length: the bytes strictly between `[`
					// and `]`.
					leftLength = rightStart - leftStart - 1;

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// 复制Section名
					for (int index = 0; index < leftLength; index++) {
						baos.write(this.getContent()[leftStart + 1 + index]);
					}
					// Decoded with the platform default charset and trimmed, so `[ db ]` yields
					// the name `db`.
					String sectionName = baos.toString().trim();
					sectionList.add(sectionName);
					baos.close();

					// 将第一个名字类型的Section设置为默认Section
					if (this.firstSectionName == null) {
						this.firstSectionName = sectionName;
					}

					baos = new ByteArrayOutputStream();
					// 复制Section下的属性内容
					for (int index = 0; index < rightLength; index++) {
						baos.write(this.getContent()[rightStart + 1 + index]);
					}
					String properties = baos.toString().trim();
					baos.close();

					// 加载Properties
					Properties p = new Properties();
					// The trimmed body is re-encoded with the default charset, and
					// `Properties.load` then reads those bytes as ISO-8859-1.
					p.load(new ByteArrayInputStream(properties.getBytes()));

					// Each section is stored in the map as a `Properties` object under its name,
					// unlike plain content, where values are stored as strings.
					this.put(sectionName, p);
				}
			}
		} catch (IOException e) {
			throw new Exception(e.getMessage(), e);
		}
	}

	/**
	 * Get Method
	 * 
	 * @return byte[]
	 */
	private byte[] getContent() {
		return this.content;
	}

	/**
	 * Get method
	 * 
	 * @return boolean
	 */
	private  boolean isSectioned() {
		return this.sectioned;
	}

    /**
     * @param propName
     * @return String
     */
    public String getPropertyValue(String propName) {
		// For sectioned content the key is looked up only in the first section, ignoring the
		// others; otherwise it is read from the top-level entries stored by `initialize`.
		if (this.isSectioned()) {
			return (String) this.getSection(this.firstSectionName).get(
					propName);
		} 
		    return (String) this.get(propName);
    }
	/**
	 * @param section 
     * 			String
	 * @param propName 
     * 			String
	 * @return String 返回属性值，不存在返回null
	 */
	public String getPropertyValueStr(String section, String propName) {
		// Reads the section fetched through the inherited `getSection`; an absent key gives null.
		String values =(String) this.getSection(section).get(propName);
        if(values == null){
            return null;
        }
		return values;
	}

	    /**
	     * Returns the field itself rather than a copy, so changes made by the caller show up in
	     * later calls.
	     */
	    public ArrayList getSectionList() {
        return this.sectionList;
    }
    /**
     * 用于获取Section下所有属性的名字
     * @param section
     * @return
     */
    public ArrayList getSectionPropertyList(String section) {
    	
        // Names come in the key-set iteration order of the section's `Properties`, which is not
        // the file order; an empty section gives an empty list.
        Properties p = this.getSection(section);
        ArrayList proNames = new ArrayList();
		if(p.keySet() != null && !p.keySet().isEmpty()){
			for(Iterator it = p.keySet().iterator();it.hasNext();){
				String sectionName = (String)it.next();
				proNames.add(sectionName);
			}
		}else{
			return proNames;
		}
    	return proNames;
    }
    /**
     * 新增Section
     * @param section
     * @param values  Hashtable 新增Section的属性和值
     * @throws IOException
     */
    public void createNewSection(String section, Hashtable values) throws IOException {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
    	
        // With no values, returns before reading anything and leaves `content` unchanged.
        if(values == null || values.isEmpty()){
            return;
        }
		BufferedReader br = null;
		// Copies every existing line with CRLF endings. `writeBytes` keeps only the low eight bits
		// of each char.
		br = new BufferedReader( new ByteReader(this.content));
		try{
			String tmp = "";
			while ((tmp = br.readLine()) != null) {				        
					dos.writeBytes(tmp + "\r\n");
			}
			br.close();
			// The new header is appended after two blank lines at the very end; no check is made
			// for an existing header with the same name.
			dos.write(("\r\n\r\n[" + section + "]" + "\r\n").getBytes());
			for (Enumeration e = values.keys(); e.hasMoreElements();) {
			    String key = (String)e.nextElement();
				String tmpValue = (String)values.get(key);
				// Entries are written as `key=value` in `Hashtable` enumeration order, with no
				// escaping, encoded with the default charset.
				dos.write((key + "=" + tmpValue + "\r\n").getBytes());
			}
			// Only `content` changes; the map and `sectionList` do not gain the new section.
			this.content = baos.toByteArray();
		}catch(IOException e){
			throw e;
		}finally{
			br.close();
			dos.close();
			baos.close();
		}
    }
    /**
	 * @param Out 
     * @throws IOException
     * 将文本内容打印到OutputStream
     */
    public void print(OutputStream Out) throws IOException{
        // The given stream is closed after writing, even when `content` is null, so the caller
        // cannot reuse it.
        if(this.getContent()!=null){
            Out.write(this.getContent());
            Out.flush();
        }
        Out.close();
    }
    public void print(Writer Out) throws IOException{
        if(this.getContent()!=null){
            for(int i=0;i<this.getContent().length;i++){
                // Each byte is masked to 0..255 and written as one char, so byte 0xE9 becomes char
                // U+00E9; the writer is flushed after every char and closed at the end.
                Out.write(this.getContent()[i] & 0xFF);
                Out.flush();
            }
        }
        Out.close();
    }
	/**
     * 在Section下增加一个属性键值对
     * @param section
     * @param key
     * @param value
     */
	public void addProperty(String section,String key,String value) throws IOException{
		
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
        boolean flag = false; // 标识是否已经找到了要添加的位置
		BufferedReader br = null;
		br = new BufferedReader( new ByteReader(this.getContent()));
		String strNewLine = "";
		String strSection = "";		
		try
		{
			String tmp = "";
			// Output lines are trimmed copies of the input, each ending in CRLF, until the
			// insertion point is reached.
			while ((tmp = br.readLine()) != null) {
				String tmpContent1 ;
				// 得到注释
                tmp = tmp.trim();
				// Text after the first `!` is taken as the comment, but only the second split
				// piece is kept. For example, `k=v ! a ! b` gives the comment `! a `.
				String [] comment = tmp.split("!");
                if (comment.length > 1) {
                    tmpContent1 = "!" + comment[1]; // 注释
                } else {
                    tmpContent1 = "";
                }           
                //得到实际的内容
                String tmpContent ; // 实际内容
                String [] tmpStr = tmp.split("!");
                // A line made only of `!` characters splits into an empty array, so the whole line
                // is kept as the content.
                if (tmpStr.length > 0) {
                    tmpContent = tmpStr[0].trim(); // 正文
                } else {
                    tmpContent = tmp;
                } 
                
				// 节点部分
				Pattern p1 = Pattern.compile("\\[.*\\]");
				// A header is recognised only when the text before any `!` is entirely bracketed.
				// `[a] ! note` qualifies, but `[a] x` does not and is treated as an ordinary line.
				Matcher m1 = p1.matcher(tmpContent);
				if (m1.matches()) {
					// `Pattern.quote` makes regex characters in the section name match literally,
					// and the match is case-sensitive. Any other header turns `flag` off again.
					if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
							tmpContent).matches()) {
						flag = true;
					} else {
						flag = false;
					}
				}

				// Inside the target section, the first line with neither content nor comment is
				// replaced by `key=value` and one blank line. The remaining lines are then copied
				// unchanged, without trimming.
				if (flag) {// 找到了要添加的位置
					// 在Section下的第一个空行处添加此属性
				    if ("".equals(new StringBuffer().append(tmpContent).append(tmpContent1).toString().trim())) {
						strNewLine = key + "=" + value;
						dos.write((strNewLine.trim() + "\r\n").getBytes());
						// 最后在增加一个换行
						dos.writeBytes("\r\n");
						// Copies every line left after the insertion, including later sections, so
						// `content` holds the whole text again before returning.
						while ((strSection = br.readLine()) != null) {// 读取此section下的其他内容
							dos.writeBytes(strSection + "\r\n");
						}
						br.close();
						this.content = baos.toByteArray();
						return;
					} 
				} 
				// Header lines, comment lines and non-blank entries are all copied through,
				// trimmed.
				dos.writeBytes(tmp + "\r\n");
			}
			// Reached at end of input. If the target section is last and has no blank line, the
			// entry is appended. If the section is missing, or it is followed by another header
			// with no blank line in between, `flag` is false and `content` is left unchanged.
			if (flag) {// Section在文件末尾且没有空行：在末尾添加此属性
				dos.write(((key + "=" + value).trim() + "\r\n").getBytes());
				this.content = baos.toByteArray();
			}
		}catch(IOException e){
		    throw e;
		}finally{
			br.close();
			dos.close();
			baos.close();
		}		
	}
	/**
	 * 在Section下增加一个属性键值对
	 * @param section 未使用
	 * @param paramKey 要添加属性的Section名
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public void addProperty(String section,String paramKey,String key,String value) throws IOException{
		
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
        boolean flag = false; // 标识是否已经找到了要添加的位置
		BufferedReader br = null;
		br = new BufferedReader( new ByteReader(this.getContent()));
		String strNewLine = "";
		String strSection = "";		
		try
		{
			String tmp = "";
			while ((tmp = br.readLine()) != null) {
				String tmpContent1 ;
				// 得到注释
                tmp = tmp.trim();
				String [] comment = tmp.split("!");
                if (comment.length > 1) {
                    tmpContent1 = "!" + comment[1]; // 注释
                } else {
                    tmpContent1 = "";
                }           
                //得到实际的内容
                String tmpContent;
                String [] tmpStr = tmp.split("!");
                if (tmpStr.length > 0) {
                    tmpContent = tmpStr[0].trim(); // 正文
                } else {
                    tmpContent = tmp;
                } 
                
				// 节点部分
				Pattern p1 = Pattern.compile("\\[.*\\]");
				Matcher m1 = p1.matcher(tmpContent);
				if (m1.matches()) {
					// Works like the three-argument version, but the header is matched against
					// `paramKey` instead of the first argument.
					if (Pattern.compile("\\[" + Pattern.quote(paramKey) + "\\]").matcher(
							tmpContent).matches()) {
						flag = true;
					} else {
						flag = false;
					}
				}

				// The blank-line insertion, the copying of the remaining lines and the append at
				// end of input all follow the same rules as the three-argument version.
				if (flag) {// 找到了要添加的位置
					// 在Section下的第一个空行处添加此属性
				    if (new StringBuffer().append(tmpContent).append(tmpContent1).toString().trim().equals("")) {
						strNewLine = key + "=" + value;
						dos.write((strNewLine.trim() + "\r\n").getBytes());
						// 最后在增加一个换行
						dos.writeBytes("\r\n");
						while ((strSection = br.readLine()) != null) {// 读取此section下的其他内容
							dos.writeBytes(strSection + "\r\n");
						}
						br.close();
						this.content = baos.toByteArray();
						return;
					} 
				} 
				dos.writeBytes(tmp + "\r\n");
			}
			if (flag) {// Section在文件末尾且没有空行：在末尾添加此属性
				dos.write(((key + "=" + value).trim() + "\r\n").getBytes());
				this.content = baos.toByteArray();
			}
		}catch(IOException e){
		    throw e;
		}finally{
			br.close();
			dos.close();
			baos.close();
		}		
	}
	/**
	 * @param section
	 * @param proName
	 * @param value 
	 * 通过section和属性名修改屬性值
	 */
	public void editProperty(String section,String proName,String value)throws IOException{
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    boolean flag = false; // 标识是否已经找到了要修改的位置        
        BufferedReader br = null;
        br = new BufferedReader( new ByteReader(this.getContent()));
        String strNewLine; // 修改的行
        String strSection; // 剩余的内容
                
        try { // 将第一部分文本复制进去
            String tmp1 = ""; // 用于从文本中读取剩余的不需要修改的信息
            while ((tmp1 = br.readLine()) != null) {
                String tmpContent1; // 注释
                // 得到注释
                tmp1 = tmp1.trim();
                String[] comment = tmp1.split("!");
                // The comment is kept here so it can be re-attached to the edited line.
                if (comment.length > 1) {
                    tmpContent1 = "!" + comment[1]; // 注释
                } else {
                    tmpContent1 = "";
                }           
                //得到实际的内容
                String tmpContent; // 实际内容
                String [] tmpStr = tmp1.split("!");
                if (tmpStr.length > 0) {
                    tmpContent = tmpStr[0].trim(); // 正文
                } else {
                    tmpContent = tmp1;
                }
                // 节点部分
                Pattern p = Pattern.compile("\\[.*\\]");
                Matcher m = p.matcher(tmpContent);
                // `flag` is true only from the matching header up to the next header of any name.
                if (m.matches()) {
                    if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
                            tmpContent).matches()) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
                if (flag) {// 找到了节点了
                    String strTmp = tmpContent.trim();
                    // The key is the text before the first `=`. The header line itself yields
                    // `[name]` as its key, so it normally does not match.
                    String[] s = strTmp.split("=");
                    String key = s[0].trim();
                    // Keys are compared ignoring case, and only the first matching line in the
                    // section is changed.
                    if (key.equalsIgnoreCase(proName)) {
                        // The value is encoded with the platform charset and decoded as
                        // ISO-8859-1, so each byte becomes one char and `writeBytes` writes the
                        // same bytes back. Example: `Port = 80 ! main` with `proName` `port` and
                        // value `81` becomes `Port=81 ! main`. The key keeps the file's case, and
                        // `trim` drops the trailing space when there is no comment.
                        strNewLine = key + "=" + new String(value.getBytes(), "ISO-8859-1") + " " + tmpContent1;
                        dos.writeBytes(strNewLine.trim() + "\r\n");
                        while ((strSection = br.readLine()) != null) {// 读取此section下的其他内容
                            dos.writeBytes(strSection + "\r\n");
                        }
                        br.close();
                        this.content = baos.toByteArray();
                        return;
                    }
                }
                // If the loop ends without a match, nothing is assigned, so a missing section or
                // key leaves `content` unchanged.
                dos.writeBytes(tmp1 + "\r\n");
            }
        }catch(IOException e2){
            throw e2;
        }finally {
            br.close();
            dos.close();
            baos.close();
        }
	}
    /**
	 * @param section
	 * @param values 
	 * 批量修改属性值
	 * 传入的参数：key=属性名，value=新属性值
	 */
	public void editProperty(String section, Hashtable values)throws IOException{
	    
	    // An empty or null map returns at once with `content` unchanged.
	    if(values == null || values.isEmpty()){
	        return;
	    }
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    boolean flag = false; // 标识是否已经找到了要修改的位置        
        BufferedReader br = null;
        br = new BufferedReader( new ByteReader(this.getContent()));
        String strNewLine; // 修改的行
        try { // 将第一部分文本复制进去
            String tmp1 = ""; // 用于从文本中读取剩余的不需要修改的信息
            while ((tmp1 = br.readLine()) != null) {
                tmp1 = tmp1.trim();
                //得到实际的内容
                String tmpContent; // 实际内容
                String [] tmpStr = tmp1.split("!");
                if (tmpStr.length > 0) {
                    tmpContent = tmpStr[0].trim(); // 正文
                } else {
                    tmpContent = tmp1;
                }
                // 节点部分
                Pattern p = Pattern.compile("\\[.*\\]");
                Matcher m = p.matcher(tmpContent);
                if (m.matches()) {
                    if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
                            tmpContent).matches()) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
                if (flag) {// 找到了节点了
                    // Counts the edits still expected. When it reaches zero, the remaining lines
                    // are copied without key checks.
                    int keyCounts = values.size();
                    // 写入节点行，再逐行处理其后的全部内容
                    dos.writeBytes(tmp1 + "\r\n");                    
                    // Once the section header is found, this inner loop consumes every remaining
                    // line, so the outer loop ends here.
                    while ((tmp1 = br.readLine()) != null) {
                        tmp1 = tmp1.trim();
                        // A line starting with `[` ends the editing, and setting the count to zero
                        // keeps later sections untouched, even ones with the same name.
                        if (keyCounts <= 0 || tmp1.startsWith("[")) {// 已到下一个节点
                            keyCounts = 0;
                            // 直接写入到IO流中
                            dos.writeBytes(tmp1 + "\r\n");
                            continue;
                        }
                        if(tmp1.split("!").length > 0){
                            tmpContent = tmp1.split("!")[0].trim();
                        }else {
                            tmpContent = tmp1;
                        }
                        // Keys are matched exactly through `containsKey`, unlike the single-value
                        // edit, which ignores case.
                        String key = tmpContent.split("=")[0].trim();                        
                        // Every matching line uses up one count, so a key repeated in the section
                        // is edited each time. Example: values `{a,b}` with lines `a=1`, `a=2`,
                        // `b=3` edit both `a` lines, reach zero, and copy `b=3` unchanged.
                        if (values.containsKey(key)) {// 找到了这个属性名
                            String tempWord = "";
                            if(tmp1.split("!").length > 1){
                                tempWord = "!" + tmp1.split("!")[1];
                            }
                            // The same byte-preserving conversion as the single-value edit, with
                            // the comment after the first `!` re-attached after a space.
                            strNewLine = key + "=" + new String(((String) values.get(key)).getBytes(), "ISO-8859-1") + " " + tempWord;
                            dos.writeBytes(strNewLine.trim() + "\r\n");
                            keyCounts--;
                        } else {// 说明没找到继续写入IO流中该行内容
                            dos.writeBytes(tmp1 + "\r\n");
                        }
                    }                    
                    br.close();
                    // `content` is replaced only when the header was found; keys in `values` that
                    // are absent from the section are skipped silently.
                    this.content = baos.toByteArray();
                    return;
                }                
                dos.writeBytes(tmp1 + "\r\n");
            }
        }catch(IOException e2){
            throw e2;
        }finally {
            br.close();
            dos.close();
            baos.close();
        }
	}
	/**
	 * Removes the specified section node, including its properties, from the properties file.
	 * @param section The name of the section node in the properties file.
	 */
	public void removeProperties(String section) throws IOException{
	    
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    boolean flag = false; // 标识是否已经找到了要删除的Section   
	    BufferedReader br = null;
	    br = new BufferedReader( new ByteReader(this.getContent()));
		try{
		    String tmp1 = "";
		    String strNewLine;
		    // 复制除该Section以外的内容
		    while ((tmp1 = br.readLine()) != null) {
			    // Every kept line is written trimmed.
			    strNewLine = tmp1.trim();
				String tmpContent; // 实际内容
				String [] tmpStr = strNewLine.split("!");
				if(tmpStr.length > 0){
				    tmpContent = tmpStr[0].trim(); //正文
				}else{
				    tmpContent = strNewLine;
				}
				// 节点部分
			    Pattern p = Pattern.compile("\\[.*\\]");
			    Matcher m = p.matcher(tmpContent);
			    // Header detection uses the full bracket regex, but the skip below stops at any
			    // line that merely starts with `[`.
			    if (m.matches()) {
			     if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
			       tmpContent).matches()) {// 如果找到了对应的键值
			      flag = true;
			     } else {
			      flag = false;
			     }
			    }			    
			    // The matched header and all lines after it, including blank and comment lines,
			    // are dropped up to the next line starting with `[`.
			    if (flag) {// 找到了要删除的Section，跳过其内容
			        // After the break, `strNewLine` holds the next header, so it is written below.
			        // That header is not checked against `section`: in `[s]`, body, `[s]`, the
			        // second header and its body are kept.
			        while ((strNewLine = br.readLine()) != null) {
			           strNewLine = strNewLine.trim();
			           if (strNewLine.startsWith("[")) {// 找到下一个节点
			            flag = false;
				        break;
				       }
			        }
				} 
			    // `strNewLine` is null only when the skipped section ran to end of input, in which
			    // case nothing more is written.
			    if (strNewLine != null) {
			     dos.writeBytes(strNewLine.trim() + "\r\n");
				}
		    }
            // Unlike the add and edit methods, `content` is replaced even if the section was not
            // found; the result is then the trimmed copy.
            this.content = baos.toByteArray();
		} catch (IOException e2) {
		    throw e2;
		} finally {
		    br.close();
		    dos.close();
		    baos.close();
		}
	}
	/**
	 * 删除名为section的整个Section，并删除sectionKey节点下值为section的属性
	 * @param section 
	 * @param sectionKey 
	 */
	public void removeProperties(String section,String sectionKey)throws IOException{	    
	    // Rewrites the content in the same way as `removeProperties(String)`, skipping the section
	    // from its header to the next line starting with `[`.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    boolean flag = false; // 标识是否已经找到了要删除的Section
	    BufferedReader br = null;
	    br = new BufferedReader( new ByteReader(this.getContent()));
		try{
		    String tmp1 = "";
		    String strNew;
		    // 复制除该Section以外的内容
		    while ((tmp1 = br.readLine()) != null) {
			    strNew = tmp1.trim();
				String tmpContent; // 实际内容
				String [] tmpStr = strNew.split("!");
				if(tmpStr.length > 0){
				    tmpContent = tmpStr[0].trim(); //正文
				}else{
				    tmpContent = strNew;
				}
				// 节点部分
			    Pattern p = Pattern.compile("\\[.*\\]");
			    Matcher m = p.matcher(tmpContent);
			    if (m.matches()) {
			     if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
			       tmpContent).matches()) {
			      flag = true;
			     } else {
			      flag = false;
			     }
			    }
			    
			    // Drops the matched header and all following lines up to the next line starting
			    // with `[`, which is then written below.
			    if (flag) {// 找到了要删除的Section，跳过其内容
			        while ((strNew = br.readLine()) != null) {
			           strNew = strNew.trim();
			           if (strNew.startsWith("[")) {// 找到下一个节点
			            flag = false;
				        break;
				       }
			        }
				} 
			    if (strNew != null) {
			     dos.writeBytes(strNew.trim() + "\r\n");
				}
		    }
            this.content = baos.toByteArray();
        }catch (IOException e2) {
		    throw e2;
		} finally {
		    br.close();
		    dos.close();
		    baos.close();
		}
        // Arguments are passed in `findPropertyName`'s (section, value) order: it searches the
        // section named `sectionKey` for a property whose value equals `section`. That lookup
        // reads the map from the last load, not the content just rewritten.
        String propertyName = findPropertyName(sectionKey,section);
        // An empty name means no property had that value, so nothing more is removed.
        if (propertyName.length() > 0) {
            this.removePropertyId(sectionKey,propertyName);
        }
	}
	/**
	 * 查找section下值为sectionKey的属性名，找不到返回空字符串
	 * @param section
	 * @param sectionKey
	 * @return String
	 */
	private String findPropertyName(String section, String sectionKey) {
	    
	    // An empty string is the not-found result, which callers test by length.
	    String proName = "";
	    // Scans names in key-set order and takes the first whose value equals `sectionKey`
	    // exactly, case-sensitive.
	    ArrayList proList = this.getSectionPropertyList(section);
	    for(int i=0;i<proList.size();i++){
	        String propertyName = (String)proList.get(i);
	        String sectionValue = this.getPropertyValueStr(section,propertyName);
	          if (sectionValue != null && sectionValue.equals(sectionKey)) {
	          proName = propertyName;
	          break;
	        }
	    }
        return proName;
    }
	/**
     * 删除section节点下名为propertyName的属性
     */
    public void removePropertyId(String section,String propertyName) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        boolean flag = false; // 标识是否已经找到了要删除的位置

		BufferedReader br = null;
	    br = new BufferedReader( new ByteReader(this.getContent()));

        try { // 将第一部分文本复制进去
            String tmp1 = ""; // 用于从文本中读取剩余的不需要修改的信息
            String strNewLine;
            while ((tmp1 = br.readLine()) != null) {
                String tmpContent; // 实际内容
            	// The line is not trimmed before splitting here, but the part before `!` is.
            	String [] tmpStr = tmp1.split("!");
            	if(tmpStr.length > 0){
            	    tmpContent = tmpStr[0].trim(); //正文
            	}else{
            	    tmpContent = tmp1;
            	}
                // 节点部分
                Pattern p = Pattern.compile("\\[.*\\]");
                Matcher m = p.matcher(tmpContent);
                if (m.matches()) {
                    if (Pattern.compile("\\[" + Pattern.quote(section) + "\\]").matcher(
                            tmpContent).matches()) {
                       flag = true;
                    } else {
                        flag = false;
                    }
                }
                // Only lines from the matching header up to the next header are candidates.
                if (flag) {
                    String strTmp = tmpContent.trim();
                    String[] s = strTmp.split("=");
                    //是否存在这个字段
                    boolean key = s[0].trim().equalsIgnoreCase(propertyName);
                	// Keys are compared ignoring case. The first matching line is dropped, and
                	// every following line is copied unchanged, without trimming.
                	if (key) {// 找到了这个属性名，跳过该行并复制剩余内容
                       while ((strNewLine = br.readLine()) != null) {
                             dos.writeBytes(strNewLine + "\r\n");
                        }
                        br.close();
                        this.content = baos.toByteArray();
	                    return ;
	                 }
                  }
                  // Lines before the match, and all lines when nothing matches, are written
                  // trimmed.
                  dos.writeBytes(tmp1 == null ? "" : tmp1.trim() + "\r\n");
            }
            // Reached only when no line matched. `content` is still replaced with the trimmed
            // copy, and I/O errors propagate directly, since there is no catch.
            this.content = baos.toByteArray();
        } finally {
            br.close();
            dos.close();
            baos.close();
        }
    }
}
