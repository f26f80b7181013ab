/*
 * Holds a name and a score as plain strings and joins them, with an optional separator between,
 * into the single line that toString gives.
 */
package com.velretro.runFinger.utils;

/**
 * One saved score: the player's name and the time as saved. tmpStr is the text shown between them.
 */
public class BeanScore {
    private String name;
    private String score;
    private String tmpStr = "";

    public BeanScore() {
    }

    public BeanScore(String name, String score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTmpStr(String tmpStr) {
        this.tmpStr = tmpStr;
    }

    @Override
    public String toString() {
        // No spacing is added, so a separator of " : " gives "Ann : 09:1 s.". Until setTmpStr is
        // called, the name runs straight into the score.
        return name + tmpStr + score;
    }
}
