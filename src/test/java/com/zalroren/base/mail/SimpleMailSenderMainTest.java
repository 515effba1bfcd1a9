/*
 * Runs the mail sender's main method with no arguments and expects it to deliver two messages to a
 * local test SMTP server, one of them carrying the sample attachment. Main is expected to use a
 * fixed server name and attachment path, so the test creates that file before starting the server.
 */
package com.zalroren.base.mail;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Runs in a JVM whose hosts file (src/test/resources/hosts) points
 * smtp.mail.example at this machine; the server listens on loopback port 25.
 */
public class SimpleMailSenderMainTest {

	@Test
	public void mainSendsTextAndHtmlMailWithTheSampleAttachment() throws Exception {
		File attachment = new File("c:/a.txt");
		attachment.getParentFile().mkdirs();
		Files.write(attachment.toPath(), "sample".getBytes());
		// The standard SMTP port and the registered user must match what main uses, or delivery
		// fails.
		GreenMail server = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		server.start();
		try {
			server.setUser("mailuser@mail.example", "mailuser", "PASSWORD");
			SimpleMailSender.main(new String[0]);
			MimeMessage[] received = server.getReceivedMessages();
			assertEquals(2, received.length);
			assertEquals("recipient@mail.example", received[0].getAllRecipients()[0].toString());
			// The second message is expected to be multipart, with the attachment as its second
			// part.
			assertEquals("a.txt", ((Multipart) received[1].getContent()).getBodyPart(1).getFileName());
		} finally {
			server.stop();
		}
	}
}
