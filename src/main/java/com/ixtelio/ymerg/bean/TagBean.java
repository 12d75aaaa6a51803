/*
 * One selectable tag. dictLabel and dictValue come from parsing, while click is local selection
 * state: it is false after parsing and changes through setClick.
 */
package com.ixtelio.ymerg.bean;

public class TagBean {
    private String dictLabel;
    private String dictValue;
    private boolean click;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
