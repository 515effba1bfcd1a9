package com.zalroren.base.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Exercises the collection classes and the two .ini readers of this package.
 */
public class CollectionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void linkedListKeepsOrderAndRemovesTheRealLastNode() {
		LinkedList list = new LinkedList();
		String x = "x", y = "y";
		// x is added twice. removeLast must take the tail node, not the first node equal to x,
		// leaving [x, y].
		list.addElement(x);
		list.addElement(y);
		list.addElement(x);
		assertSame(x, list.removeLast());
		assertEquals(2, list.size());
		assertSame(y, list.getLast());
		assertEquals("[x, y]", Collections.list(list.elements()).toString());
		// Inserting before x puts "w" at the head, since x is now the first element.
		list.addElementBefore("w", x);
		assertSame("w", list.removeFirst());
		list.removeElement(x);
		assertSame(y, list.getFirst());
		assertSame(y, list.removeLast());
		assertTrue(list.isEmpty());
		// Removing from an empty list returns null rather than throwing.
		assertNull(list.removeLast());
	}

	@Test
	public void tablesAndSets() {
		IntegerAssociationTable ints = new IntegerAssociationTable(2);
		for (int i = 0; i < 10; i++)
			ints.put("k" + i, i * 10);
		// Putting an existing key replaces its value, so the size stays 10.
		ints.put("k3", 33);
		assertEquals(10, ints.size());
		assertEquals(33, ints.get("k3", -1));
		assertEquals(-1, ints.get("none", -1));

		MultiLevelHashtable levels = new MultiLevelHashtable();
		levels.put(new Object[] { "a", "b" }, "ab");
		levels.put(new Object[] { "a", "c" }, "ac");
		assertEquals("ab", levels.get(new Object[] { "a", "b" }));
		assertTrue(levels.containsKey(new Object[] { "a", "c" }));
		assertFalse(levels.containsKey(new Object[] { "a", "d" }));
		assertNull(levels.get(new Object[] { "z", "b" }));

		Set set = new Set();
		assertTrue(set.addIfAbsent("one"));
		assertFalse(set.addIfAbsent("one"));
		set.add("two");
		set.remove("one");
		assertEquals(1, set.size());
		assertTrue(set.contains("two"));
	}

	@Test
	public void lruPolicyEvictsTheLeastRecentlyUsed() {
		CachePolicy policy = new LRUCachePolicy();
		// createNode takes the value first and the key second, so node b stores key "b" and value
		// "B".
		CacheNode a = policy.createNode("A", "a"), b = policy.createNode("B", "b"), c = policy.createNode("C", "c");
		policy.nodeWritten(a);
		policy.nodeWritten(b);
		policy.nodeWritten(c);
		// Reading a moves it to the tail, so the eviction order becomes b, c, a.
		policy.nodeRead(a);
		assertSame(a, policy.getTail());
		assertEquals("b", policy.removeOne().getStoredKey());
		assertEquals("C", policy.removeOne().getStoredValue());
		assertSame(a, policy.removeOne());
		assertNull(policy.removeOne());
	}

	@Test
	public void designerPropertiesReadsSectionsWithoutJunk() throws Exception {
		File f = folder.newFile("d.ini");
		StringBuilder big = new StringBuilder("[First]\nname=first\nlist=a,b,c\n[Second]\n");
		for (int i = 0; i < 1000; i++)
			big.append("key").append(i).append("=value").append(i).append('\n');
		Files.write(f.toPath(), big.toString().getBytes());
		DesignerProperties p = DesignerProperties.getDesignerPropertiesFromConfig(f.getPath());
		assertEquals("First", p.getDefaultSectionKey());
		assertEquals("first", p.getPropertyValue("name"));
		// A comma-separated value comes back split into an array.
		assertArrayEquals(new String[] { "a", "b", "c" }, p.getPropertyValue("First", "list"));
		assertEquals(1000, p.getSection("Second").size());
		assertEquals("value999", p.getSection("Second").getProperty("key999"));
	}

	@Test
	public void operatePropertiesEditsAndKeepsOtherLinesByteForByte() throws Exception {
		File f = folder.newFile("o.ini");
		// CRLF line ends and non-ASCII keys and values must come back unchanged after editing.
		String original = "[Main]\r\n名称=中文值\r\nold=1\r\nboth=m\r\n\r\n[Other]\r\ngone=yes\r\nboth=o\r\n\r\n";
		Files.write(f.toPath(), original.getBytes("UTF-8"));
		OperateProperties p = new OperateProperties();
		p.loadFromFile(f.getPath());
		assertEquals("1", p.getPropertyValue("old"));
		assertEquals("[Main, Other]", p.getSectionList().toString());

		p.addProperty("Main", "added", "2");
		p.editProperty("Main", "old", "3");
		p.removePropertyId("Other", "gone");
		Hashtable values = new Hashtable();
		values.put("k", "v");
		values.put("城市", "上海");
		p.createNewSection("New", values);
		// The last section has no blank line: the property goes at its end.
		p.addProperty("New", "k2", "v2");
		// A batch edit stops at the end of its section.
		Hashtable batch = new Hashtable();
		batch.put("both", "m2");
		batch.put("none", "x");
		p.editProperty("Main", batch);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.print(out);
		String text = out.toString("UTF-8");
		assertTrue(text, text.contains("名称=中文值\r\n"));
		assertTrue(text, text.contains("城市=上海\r\n"));

		OperateProperties back = new OperateProperties();
		// The printed bytes are parsed again to check that each edit landed in the right section.
		back.loadFromStream(out);
		assertEquals("2", back.getPropertyValueStr("Main", "added"));
		assertEquals("3", back.getPropertyValueStr("Main", "old"));
		assertNull(back.getPropertyValueStr("Other", "gone"));
		assertEquals("v", back.getPropertyValueStr("New", "k"));
		assertEquals("v2", back.getPropertyValueStr("New", "k2"));
		assertEquals("m2", back.getPropertyValueStr("Main", "both"));
		// The batch edit of "both" in Main leaves the same key in Other alone.
		assertEquals("o", back.getPropertyValueStr("Other", "both"));
	}

	@Test
	public void operationPropertiesMainWritesTheSampleMasterConfiguration() throws Exception {
		// OperationProperties.main writes its sample configuration to this fixed path.
		File out = new File("c:/a.txt");
		out.getParentFile().mkdirs();
		OperationProperties.main(new String[0]);
		OperateProperties p = new OperateProperties();
		p.loadFromFile(out.getPath());
		assertEquals("[Configuration Loading Control, Preloaded Property Files, Postloaded Property Files, System Environment]",
				p.getSectionList().toString());
		assertEquals("c:/aaa", p.getPropertyValueStr("System Environment", "WorkPath"));

		// The sample edited with OperationProperties keeps every other line.
		OperationProperties q = new OperationProperties();
		q.loadFromFile(out.getPath());
		ByteArrayOutputStream loaded = new ByteArrayOutputStream();
		q.print(loaded);
		// Loading and printing without edits reproduces the file byte for byte.
		assertArrayEquals(Files.readAllBytes(out.toPath()), loaded.toByteArray());
		q.addProperty("Preloaded Property Files", "File02", "more.ini");
		q.addProperty("note", "Postloaded Property Files", "File98", "extra.ini");
		q.editProperty("System Environment", "WorkPath", "d:/bbb");
		Hashtable files = new Hashtable();
		files.put("File01", "other.ini");
		// WorkPath is not in Preloaded Property Files, so this entry must not touch the one in
		// System Environment.
		files.put("WorkPath", "only in its own section");
		q.editProperty("Preloaded Property Files", files);
		q.removePropertyId("Postloaded Property Files", "File99");
		ByteArrayOutputStream edited = new ByteArrayOutputStream();
		q.print(edited);
		p = new OperateProperties();
		p.loadFromStream(edited);
		// The edits add no section, so four remain.
		assertEquals(p.getSectionList().toString(), 4, p.getSectionList().size());
		assertEquals("Preloaded Property Files", p.getPropertyValueStr("Configuration Loading Control", "PreLoadSectionName"));
		assertEquals("other.ini", p.getPropertyValueStr("Preloaded Property Files", "File01"));
		assertEquals("more.ini", p.getPropertyValueStr("Preloaded Property Files", "File02"));
		assertEquals("extra.ini", p.getPropertyValueStr("Postloaded Property Files", "File98"));
		assertNull(p.getPropertyValueStr("Postloaded Property Files", "File99"));
		assertEquals("d:/bbb", p.getPropertyValueStr("System Environment", "WorkPath"));
	}
}
