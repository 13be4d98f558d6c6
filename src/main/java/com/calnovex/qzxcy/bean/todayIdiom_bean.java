/*
 * Models one word's details: beside the inherited code and msg, data carries id, text,
 * pronunciation, meaning, source, example, two word lists and an int flag. EverydayTest checks the
 * screen against these fields. The first character of zi and the first space-separated part of
 * pronounce fill the first grid cell, and an empty comefrom hides the source section.
 */
package com.calnovex.qzxcy.bean;

import java.util.List;

/**
 * 成语详情：{code, msg} 之外的 data
 */
public class todayIdiom_bean extends Token_outbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int autoId;

        private String zi;

        /**
         * EverydayTest splits this on single spaces and expects part 0 in the first grid cell.
         */
        private String pronounce;

        private String content;

        private String comefrom;

        private String example;

        /**
         * Word lists stay null when absent, so a caller must check them before joining.
         */
        private List<String> antonym;

        private List<String> thesaurus;

        /**
         * An int, so a missing flag reads as 0.
         */
        private int is_col;

        public int getAutoId() {
            return autoId;
        }

        public void setAutoId(int autoId) {
            this.autoId = autoId;
        }

        public String getZi() {
            return zi;
        }

        public void setZi(String zi) {
            this.zi = zi;
        }

        public String getPronounce() {
            return pronounce;
        }

        public void setPronounce(String pronounce) {
            this.pronounce = pronounce;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComefrom() {
            return comefrom;
        }

        public void setComefrom(String comefrom) {
            this.comefrom = comefrom;
        }

        public String getExample() {
            return example;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public List<String> getAntonym() {
            return antonym;
        }

        public void setAntonym(List<String> antonym) {
            this.antonym = antonym;
        }

        public List<String> getThesaurus() {
            return thesaurus;
        }

        public void setThesaurus(List<String> thesaurus) {
            this.thesaurus = thesaurus;
        }

        public int getIs_col() {
            return is_col;
        }

        public void setIs_col(int is_col) {
            this.is_col = is_col;
        }
    }
}
