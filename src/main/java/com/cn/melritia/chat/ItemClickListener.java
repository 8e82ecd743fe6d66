package com.cn.melritia.chat;

/**
 * Handed to ChatMessageAdapter by the chat panel; the adapter keeps it without calling it.
 */
public interface ItemClickListener {
}
