package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A prompt word of the AI notification, with its id.
 */
public class PromptWord implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String word;

    public PromptWord(int id, String word) {
        this.id = id;
        this.word = word;
    }
}
