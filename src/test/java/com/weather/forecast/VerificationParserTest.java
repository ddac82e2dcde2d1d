/*
 * Unit tests for VerificationParser, which takes a VAST InLine element and collects the
 * JavaScriptResource URLs of its Verification entries. Each test parses a small VAST document,
 * passes in the InLine node, and compares the returned set.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class VerificationParserTest {

    private static Node ad(String inside) throws Exception {
        // Wraps the fragment in VAST, Ad and InLine elements and returns the InLine element, the
        // node the parser is given.
        String xml = "<VAST><Ad><InLine>" + inside + "</InLine></Ad></VAST>";
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("InLine").item(0);
    }

    @Test
    public void readsTheFirstJavaScriptResourceOfEachVerification() throws Exception {
        // Vendor a has two resources, with padding inside CDATA; b has none; c has whitespace text
        // before its resource.
        Node node = ad("<AdVerifications>"
                + "<Verification vendor=\"a\"><JavaScriptResource><![CDATA[ https://a.test/v.js ]]></JavaScriptResource>"
                + "<JavaScriptResource>https://a.test/second.js</JavaScriptResource></Verification>"
                + "<Verification vendor=\"b\"><ExecutableResource>x</ExecutableResource></Verification>"
                + "<Verification vendor=\"c\">\n  <JavaScriptResource>https://c.test/v.js</JavaScriptResource></Verification>"
                + "</AdVerifications>");
        // Only the first resource of each verification counts, with its text trimmed; b adds
        // nothing and c's leading whitespace is passed over. A set is compared, so order is not
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("https://a.test/v.js", "https://c.test/v.js")),
                new VerificationParser(node).getJavaScriptResources());
    }

    @Test
    public void noVerificationsGiveNothing() throws Exception {
        // A missing AdVerifications element and an empty one both give an empty set.
        assertTrue(new VerificationParser(ad("<Creatives/>")).getJavaScriptResources().isEmpty());
        assertTrue(new VerificationParser(ad("<AdVerifications/>")).getJavaScriptResources().isEmpty());
    }

    @Test(expected = NullPointerException.class)
    public void aMissingNodeIsRefused() {
        // The constructor refuses a null node at once.
        new VerificationParser(null);
    }
}
