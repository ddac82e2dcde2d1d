/*
 * Unit tests for TrieNode that build small tries through put and check depth, terminal flags,
 * values and child replacement. put walks one node per character from the root, creates a child
 * only where one is missing, and marks the last node as a word end holding the value.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrieNodeTest {

    private static void put(TrieNode<Integer> root, String word, int value) {
        TrieNode<Integer> node = root;
        for (char c : word.toCharArray()) {
            TrieNode<Integer> child = node.getChild(c);
            // Reusing an existing child matters, because addChild replaces it and drops everything
            // under it, as the second test shows.
            node = child != null ? child : node.addChild(c);
        }
        node.setTerminal(true);
        node.setValue(value);
    }

    @Test
    public void wordsKeepDepthsTerminalsAndValues() {
        // The root's character is not part of any word; its depth is 0, and each child is one
        // deeper.
        TrieNode<Integer> root = new TrieNode<>(' ');
        put(root, "rain", 1);
        put(root, "rainy", 2);
        put(root, "ray", 3);

        TrieNode<Integer> r = root.getChild('r');
        TrieNode<Integer> rain = r.getChild('a').getChild('i').getChild('n');
        assertEquals(0, root.getDepth());
        assertEquals(1, r.getDepth());
        assertEquals(4, rain.getDepth());
        assertTrue(rain.isTerminal());
        assertEquals(Integer.valueOf(1), rain.getValue());
        assertEquals(Integer.valueOf(2), rain.getChild('y').getValue());
        assertEquals(Integer.valueOf(3), r.getChild('a').getChild('y').getValue());
        // "ra" is only a prefix of stored words, so it is not terminal and holds no value.
        assertFalse(r.getChild('a').isTerminal());
        assertNull(r.getChild('a').getValue());
        assertNull(root.getChild('s'));
        // toString joins the node's character and value with a colon.
        assertEquals("n:1", rain.toString());
    }

    @Test
    public void reAddedChildReplacesItsSubtree() {
        TrieNode<Integer> root = new TrieNode<>(' ');
        put(root, "snow", 1);
        TrieNode<Integer> old = root.getChild('s');

        // Adding 's' again gives a fresh, empty child at depth 1.
        TrieNode<Integer> fresh = root.addChild('s');

        assertSame(fresh, root.getChild('s'));
        assertEquals(1, fresh.getDepth());
        assertNull(fresh.getChild('n'));
        // The replaced node is only detached from the root and still holds its whole subtree.
        assertEquals(Integer.valueOf(1), old.getChild('n').getChild('o').getChild('w').getValue());
    }
}
