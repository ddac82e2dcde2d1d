/*
 * A single node of a character trie. Each node holds one character, a map of children keyed by the
 * next character, a terminal flag, an optional value and its depth. A path is extended with
 * addChild, and its last node is marked with setTerminal and setValue.
 */
package com.weather.forecast;

import java.util.HashMap;
import java.util.Map;

/**
 * 字典树 Trie
 */
public class TrieNode<T> {

    //当前节点字符
    public char character;
    //当前节点是否是词汇的结束
    public boolean terminal;
    //子节点集合
    public Map<Character, TrieNode<T>> children;
    //单词和单词相关的数据
    public T value;

    /**
     * Starts at 0 for a node built directly. addChild sets each child one deeper, so the node for
     * the third character under a depth-0 root has depth 3.
     */
    public int depth = 0;


    public TrieNode(char character) {
        this.character = character;
        children = new HashMap<>();
    }

    public T getValue() {
        return value;
    }

    public TrieNode<T> getChild(char character) {
        return children.get(character);
    }

    public boolean isTerminal() {
        return terminal;
    }

    /**
     * put replaces any existing child for the same character and discards its subtree, so check
     * getChild first to reuse a path.
     */
    public TrieNode<T> addChild(char character) {
        TrieNode node = new TrieNode(character);
        node.depth = depth + 1;
        children.put(character, node);
        return node;
    }

    public void setTerminal(boolean terminal) {
        this.terminal = terminal;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Prints the character alone, or the character, a colon and the value when a value is set, for
     * example "a:5".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(character));
        if (value != null) {
            stringBuilder.append(":");
            stringBuilder.append(value);
        }
        return stringBuilder.toString();
    }

    public int getDepth() {
        return depth;
    }
}
