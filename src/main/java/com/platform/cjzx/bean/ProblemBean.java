/*
 * Holds one question-and-answer entry with its ID, type, image URL, label and two spare values,
 * all as strings matching the sample keys. It is Serializable so an entry can be written with Java
 * serialization; every field starts null.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class ProblemBean implements Serializable{

    /**
     * Answer : 
     * ID : 10
     * Questions : 百菲酪是什么品牌？
     * QueType : 0
     * ImgUrl : 
     * Label : AQ
     * Spare1 : 
     * Spare2 : 
     */

    private String Answer;
    /**
     * ID and QueType are strings even where the sample value is a number, so compare them with
     * equals, not numerically.
     */
    private String ID;
    private String Questions;
    private String QueType;
    private String ImgUrl;
    private String Label;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String questions) {
        Questions = questions;
    }

    public String getQueType() {
        return QueType;
    }

    public void setQueType(String queType) {
        QueType = queType;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getSpare1() {
        return Spare1;
    }

    public void setSpare1(String spare1) {
        Spare1 = spare1;
    }

    public String getSpare2() {
        return Spare2;
    }

    public void setSpare2(String spare2) {
        Spare2 = spare2;
    }

    /**
     * Spare1 and Spare2 are declared after their accessors and, like the other fields, have no
     * default value.
     */
    private String Spare1;
    private String Spare2;
}
