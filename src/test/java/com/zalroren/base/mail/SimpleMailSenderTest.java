/*
 * Sends real mail through a local test SMTP server on a free port. The text and HTML senders are
 * expected to build the same two-part message, body then attachment, differing only in the body's
 * content type. A second test aims at a port with nothing listening and expects a false return and
 * a logged MessagingException. info builds the shared settings, with authentication on and a
 * non-ASCII subject and body so the test can check their encoding.
 */
package com.zalroren.base.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.SystemMessageLog;

public class SimpleMailSenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Binding port 0 lets the OS pick an unused port. The socket is closed at once so the caller
	 * can use that number.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private MailSenderInfo info(int port, File attachment) {
		MailSenderInfo mailInfo = new MailSenderInfo();
		mailInfo.setMailServerHost("127.0.0.1");
		mailInfo.setMailServerPort(String.valueOf(port));
		// With validation on, the sender logs in with the user name and password below, which must
		// match the user registered on the server.
		mailInfo.setValidate(true);
		mailInfo.setUserName("mailuser");
		mailInfo.setPassword("secret");
		mailInfo.setFromAddress("mailuser@mail.example");
		mailInfo.setToAddress("recipient@mail.example");
		mailInfo.setSubject("主题 subject");
		mailInfo.setContent("<b>正文</b> body");
		mailInfo.setAttachFileNames(new String[] { attachment.getPath() });
		return mailInfo;
	}

	@Test
	public void sendsTextAndHtmlMailWithAttachment() throws Exception {
		File attachment = folder.newFile("a.txt");
		Files.write(attachment.toPath(), "attached text".getBytes());
		GreenMail server = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", "smtp"));
		server.start();
		try {
			server.setUser("mailuser@mail.example", "mailuser", "secret");
			// sendTextMail is called on an instance and sendHtmlMail statically. Both are expected
			// to return true once the message is delivered.
			assertTrue(new SimpleMailSender().sendTextMail(info(server.getSmtp().getPort(), attachment)));
			assertTrue(SimpleMailSender.sendHtmlMail(info(server.getSmtp().getPort(), attachment)));

			MimeMessage[] received = server.getReceivedMessages();
			assertEquals(2, received.length);
			// Messages are expected in send order: index 0 has a text/plain body and index 1 a
			// text/html body.
			for (int i = 0; i < 2; i++) {
				MimeMessage m = received[i];
				assertEquals("mailuser@mail.example", m.getFrom()[0].toString());
				assertEquals("recipient@mail.example", m.getAllRecipients()[0].toString());
				assertEquals("主题 subject", m.getSubject());
				Multipart parts = (Multipart) m.getContent();
				assertEquals(2, parts.getCount());
				assertEquals("<b>正文</b> body", parts.getBodyPart(0).getContent());
				assertTrue(parts.getBodyPart(0).getContentType(), parts.getBodyPart(0).getContentType().startsWith(i == 0 ? "text/plain" : "text/html"));
				assertEquals("a.txt", parts.getBodyPart(1).getFileName());
				// The attachment body is expected to come back as the exact text written to the
				// file.
				assertEquals("attached text", GreenMailUtil.getBody(parts.getBodyPart(1)));
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void sendToDeadPortReturnsFalseAndLogs() throws Exception {
		File dir = folder.newFolder();
		File ini = folder.newFile("m.ini");
		Files.write(ini.toPath(), ("[L]\nDirectory=" + dir + "\nEchoSystemOut=N\n").getBytes());
		// Sends the static log into a temporary folder so the failure can be read back. The
		// finally block restores a default log.
		ResSystem.setLog(new SystemMessageLog(new com.zalroren.base.collections.ConfigurationProperties(ini.getPath()), "L"));
		try {
			// Nothing listens on a freshly freed port, so the connection fails and the sender is
			// expected to return false rather than throw.
			assertFalse(SimpleMailSender.sendHtmlMail(info(freePort(), ini)));
		} finally {
			ResSystem.setLog(new SystemMessageLog());
		}
		// Only one log file is expected in the folder here.
		String log = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
		assertTrue(log, log.contains("MessagingException"));
	}
}
