/*
 * Sends email through one Mailer that is built in the constructor and reused by every send. Each
 * send method checks its inputs and builds one message with the configured username as the sender
 * address and the caller's name as the display name. All recipients go in To, and success is
 * reported as a boolean instead of an exception. The three sends differ only in the body: plain
 * text, HTML, or HTML with an embedded PNG.
 */
package com.altedor.ptf.common.util;

import com.altedor.ptf.common.ts.util.EncryptionDecryption;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.simplejavamail.api.email.Email;
import org.simplejavamail.api.mailer.Mailer;
import org.simplejavamail.email.EmailBuilder;
import org.simplejavamail.mailer.MailerBuilder;

public class PTFEmailSender {

    private final Mailer mailer;
    private final String host;
    private final String username;
    private final  String password;
    private final  int port;

    /**
     * The password is passed through EncryptionDecryption.decrypt before it reaches MailerBuilder.
     * Any exception from that call leaves the constructor, so no sender exists without a built
     * Mailer.
     */
    public PTFEmailSender(final String host, final String username, final String password, final int port) throws Exception {
        this.host = host;
        this.username = username;
        this.password = password;
        this.port = port;

        mailer = MailerBuilder
                .withSMTPServer(this.host, this.port, this.username, EncryptionDecryption.decrypt(this.password))
                .buildMailer();
    }

    /**
     * Returns false without sending when the subject or content is blank, or when the recipient
     * list is null or empty. Any exception while building or sending is printed and also gives
     * false, so true means sendMail returned normally.
     */
    public boolean sendPlainTextEmail(final String subject, final String content, final String fromName, final List<String> recepients) {

        boolean isSent = false;
        if(StringUtils.isNotBlank(subject) && StringUtils.isNotBlank(content) && CollectionUtils.isNotEmpty(recepients)) {

            try {
                final Email email = EmailBuilder.startingBlank()
                        .from(fromName, username)
                        .to(null,recepients)
                        .withSubject(subject)
                        .withPlainText(content)
                        .buildEmail();

                mailer.sendMail(email);
                isSent = true;
            } catch(final Exception e) {
                e.printStackTrace();
            }
        }
        return isSent;
    }

    /**
     * Uses the same checks and failure handling as sendPlainTextEmail, but sets content as the
     * HTML body.
     */
    public boolean sendHTMLEmail(final String subject, final String content, final String fromName, final List<String> recepients) {

        boolean isSent = false;
        if(StringUtils.isNotBlank(subject) && StringUtils.isNotBlank(content) && CollectionUtils.isNotEmpty(recepients)) {

            try {
                final Email email = EmailBuilder.startingBlank()
                        .from(fromName, username)
                        .to(null, recepients)
                        .withSubject(subject)
                        .withHTMLText(content)
                        .buildEmail();

                mailer.sendMail(email);
                isSent = true;
            } catch(final Exception e) {
                e.printStackTrace();
            }
        }
        return isSent;
    }

    /**
     * The image is embedded under the name "altedor" as PNG, so the HTML must refer to that name
     * to show it. The same blank and recipient checks apply as in the other sends.
     */
    public boolean sendHTMLEmail(final String subject, final String content, final String fromName, final List<String> recepients, final byte[] img) {

        boolean isSent = false;
        if(StringUtils.isNotBlank(subject) && StringUtils.isNotBlank(content) && CollectionUtils.isNotEmpty(recepients)) {

            try {
                final Email email = EmailBuilder.startingBlank()
                        .from(fromName, username)
                        .to(null, recepients)
                        .withSubject(subject)
                        .withHTMLText(content)
                        .withEmbeddedImage("altedor", img, "image/png")
                        .buildEmail();

                mailer.sendMail(email);
                isSent = true;
            } catch(final Exception e) {
                e.printStackTrace();
            }
        }
        return isSent;
    }
}
