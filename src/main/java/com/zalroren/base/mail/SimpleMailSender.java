/*
 * Sends mail through JavaMail from a MailSenderInfo: each call builds a new Session from its
 * properties, adds an authenticator only when validation is requested, addresses one sender and
 * one recipient, and sends a multipart body holding the content as plain text or UTF-8 HTML
 * followed by any listed attachments that exist on disk. A MessagingException at any step is
 * reported to the system log and turns into a false result, while success returns true.
 * sendTextMail and sendHtmlMail differ only in how the first body part is filled; main shows both
 * being called.
 */
package com.zalroren.base.mail;

import com.zalroren.base.core.ResSystem;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 简单邮件发送器
 */
public class SimpleMailSender
{
	/**
	 * 以文本格式发送邮件
	 * 
	 * @param mailInfo
	 *            待发送的邮件的信息
	 */
	public boolean sendTextMail(MailSenderInfo mailInfo)
	{
		// 判断是否需要身份认证
		MyAuthenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		// Without validation the authenticator stays null and the Session is created with no
		// credentials.
		if (mailInfo.isValidate())
		{
			// 如果需要身份认证，则创建一个密码验证器
			authenticator = new MyAuthenticator(mailInfo.getUserName(), mailInfo.getPassword());
		}
		// 根据邮件会话属性和密码验证器构造一个发送邮件的session
		Session sendMailSession = Session.getInstance(pro, authenticator);
		// An unparsable sender or recipient address throws an AddressException, which is a
		// MessagingException, so it also ends in the catch below with false.
		try
		{
			// 根据session创建一个邮件消息
			Message mailMessage = new MimeMessage(sendMailSession);
			// 创建邮件发送者地址
			InternetAddress from = new InternetAddress(mailInfo.getFromAddress());
			// 设置邮件消息的发送者
			mailMessage.setFrom(from);
			// 创建邮件的接收者地址，并设置到邮件消息中
			InternetAddress to = new InternetAddress(mailInfo.getToAddress());
			// Message.RecipientType.TO属性表示接收者的类型为TO
			mailMessage.setRecipient(Message.RecipientType.TO, to);
			// 设置邮件消息的主题
			mailMessage.setSubject(mailInfo.getSubject());
			// 设置邮件消息发送的时间
			mailMessage.setSentDate(new Date());
			// 设置邮件消息的主要内容
			String mailContent = mailInfo.getContent();
			// 邮件Body
			Multipart mainPart = new MimeMultipart();
			// 正文Body
			BodyPart bodyPart = new MimeBodyPart();
			// 设置文本内容
			bodyPart.setText(mailContent);
			// The body part goes first, so attachments follow the text in the multipart.
			mainPart.addBodyPart(bodyPart);
			// 添加附件
			if (mailInfo.getAttachFileNames() != null)
			{
				// A null array means the mail carries no attachments.
				for (int i = 0; i < mailInfo.getAttachFileNames().length; i++)
				{
					String attchmentPath = mailInfo.getAttachFileNames()[i];
					// Paths that do not exist are skipped without notice, so the mail is still
					// sent with the remaining parts.
					File file = new File(attchmentPath);
					// 如果文件不存在,则跳过当前附件
					if (!file.exists())
						continue;
					BodyPart attchmentBodyPart = new MimeBodyPart();
					FileDataSource source = new FileDataSource(attchmentPath);
					DataHandler handler = new DataHandler(source);
					// The attachment is named by the file's last path element, not the full path
					// given.
					attchmentBodyPart.setFileName(file.getName());
					attchmentBodyPart.setDataHandler(handler);
					mainPart.addBodyPart(attchmentBodyPart);
				}
			}
			mailMessage.setContent(mainPart);
			// 发送邮件
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex)
		{
			// Errors go to the shared system log with the exception's localized message as the
			// note, rather than propagating to the caller.
			ResSystem.getLog().reportException(ex, ex.getLocalizedMessage());
			return false;
		}
    }

	/**
	 * 以HTML格式发送邮件
	 * 
	 * @param mailInfo
	 *            待发送的邮件信息
	 */
	public static boolean sendHtmlMail(MailSenderInfo mailInfo)
	{
		// 判断是否需要身份认证
		MyAuthenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		// 如果需要身份认证，则创建一个密码验证器
		if (mailInfo.isValidate())
		{
			authenticator = new MyAuthenticator(mailInfo.getUserName(), mailInfo.getPassword());
		}
		// 根据邮件会话属性和密码验证器构造一个发送邮件的session
		Session sendMailSession = Session.getInstance(pro, authenticator);
		try
		{
			// 根据session创建一个邮件消息
			Message mailMessage = new MimeMessage(sendMailSession);
			// 创建邮件发送者地址
			InternetAddress from = new InternetAddress(mailInfo.getFromAddress());
			// 设置邮件消息的发送者
			mailMessage.setFrom(from);
			// 创建邮件的接收者地址，并设置到邮件消息中
			InternetAddress to = new InternetAddress(mailInfo.getToAddress());
			// Message.RecipientType.TO属性表示接收者的类型为TO
			mailMessage.setRecipient(Message.RecipientType.TO, to);
			// 设置邮件消息的主题
			mailMessage.setSubject(mailInfo.getSubject());
			// 设置邮件消息发送的时间
			mailMessage.setSentDate(new Date());
			// 邮件Body
			Multipart mainPart = new MimeMultipart();
			// 正文Body
			BodyPart bodyPart = new MimeBodyPart();
			// 设置HTML内容
			bodyPart.setContent(mailInfo.getContent(), "text/html; charset=utf-8");
			// Unlike sendTextMail, the charset is set explicitly to UTF-8 along with the text/html
			// type.
			mainPart.addBodyPart(bodyPart);
			// 添加附件
			if (mailInfo.getAttachFileNames() != null)
			{
				for (int i = 0; i < mailInfo.getAttachFileNames().length; i++)
				{
					String attchmentPath = mailInfo.getAttachFileNames()[i];
					File file = new File(attchmentPath);
					// 如果文件不存在,则跳过当前附件
					if (!file.exists())
						continue;
					BodyPart attchmentBodyPart = new MimeBodyPart();
					FileDataSource source = new FileDataSource(attchmentPath);
					DataHandler handler = new DataHandler(source);
					attchmentBodyPart.setFileName(file.getName());
					attchmentBodyPart.setDataHandler(handler);
					mainPart.addBodyPart(attchmentBodyPart);
				}
			}
			// 将MiniMultipart对象设置为邮件内容
			mailMessage.setContent(mainPart);
			// 发送邮件
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex)
		{
			ResSystem.getLog().reportException(ex, ex.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Demonstration: fills a MailSenderInfo with server, credentials, addresses, subject, content
	 * and one attachment path, which is dropped if that file is absent, then sends the same mail
	 * once as text and once as HTML.
	 */
	public static void main(String[] args)
	{
		MailSenderInfo mailInfo = new MailSenderInfo();
		mailInfo.setMailServerHost("smtp.mail.example");
        mailInfo.setMailServerPort("25");
        
		mailInfo.setValidate(true);
		mailInfo.setUserName("mailuser");
		mailInfo.setPassword("PASSWORD");// 您的邮箱密码

		mailInfo.setFromAddress("mailuser@mail.example");
		String[] fnArr = new String[1];
		fnArr[0] = "c:/a.txt";
		mailInfo.setAttachFileNames(fnArr);
		mailInfo.setToAddress("recipient@mail.example");

		mailInfo.setSubject("设置邮箱标题 如http://www.guihua.org 中国桂花网");
		mailInfo.setContent("设置邮箱内容 如http://www.guihua.org 中国桂花网 是中国最大桂花网站==");

		// 这个类主要来发送邮件
		SimpleMailSender sms = new SimpleMailSender();
		sms.sendTextMail(mailInfo);// 发送文本格式
		sendHtmlMail(mailInfo);// 发送html格式
	}
}
