/*
 * Holds the data for a home page: a footer menu of open type, slideshow entries and two lists of
 * module entries, ext and prm, each list using its own nested class. The classes only store what
 * is set and build toString text; nothing is validated or derived. HomePageBean.toString
 * concatenates the lists, and a standard List prints each element's toString, so one call prints
 * the whole tree, with unset fields shown as null.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class HomePageBean {

    /**
     * Typed as Object, so callers must check its runtime type before using it; toString prints
     * whatever that object's own toString returns.
     */
    private Object FooterMenu;
    private List<SlideShowBean> SlideShow;
    private List<ExtBean> ext;
    private List<PrmBean> prm;

    @Override
    public String toString() {
        // String concatenation calls String.valueOf on each part, so null lists print as "null"
        // instead of throwing.
        return "HomePageBean{" +
                "FooterMenu=" + FooterMenu +
                ", SlideShow=" + SlideShow +
                ", ext=" + ext +
                ", prm=" + prm +
                '}';
    }

    public Object getFooterMenu() {
        return FooterMenu;
    }

    public void setFooterMenu(Object FooterMenu) {
        this.FooterMenu = FooterMenu;
    }

    public List<SlideShowBean> getSlideShow() {
        return SlideShow;
    }

    public void setSlideShow(List<SlideShowBean> SlideShow) {
        this.SlideShow = SlideShow;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    public List<PrmBean> getPrm() {
        return prm;
    }

    public void setPrm(List<PrmBean> prm) {
        this.prm = prm;
    }

    /**
     * One slideshow picture. Priority and Delay are ints that default to 0; this class neither
     * sorts by Priority nor uses Delay.
     */
    public static class SlideShowBean {

        private int Priority;
        private String Name;
        private String PicUrl;
        private String Url;
        private int Delay;

        public int getPriority() {
            return Priority;
        }

        /**
         * The parameter shares the field's name, so this. is required; without it the assignment
         * would leave the field unchanged. Most setters in this file use the same form.
         */
        public void setPriority(int Priority) {
            this.Priority = Priority;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public int getDelay() {
            return Delay;
        }

        public void setDelay(int Delay) {
            this.Delay = Delay;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and numbers are not, for example
            // SlideShowBean{Priority=1, Name='a', PicUrl='p', Url='u', Delay=3000}.
            return "SlideShowBean{" +
                    "Priority=" + Priority +
                    ", Name='" + Name + '\'' +
                    ", PicUrl='" + PicUrl + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Delay=" + Delay +
                    '}';
        }
    }

    /**
     * One extension module entry. ExtBean and PrmBean declare the same fields but are separate
     * types, so a value of one cannot be assigned to the other.
     */
    public static class ExtBean {

        private int ModuleNO;
        private int TypeNO;
        private String ModuleName;
        private String PicUri;
        private String Url;
        private int ActionType;
        /**
         * Element type is left open; readers must check and cast each item, and only null can be
         * added through List<?>.
         */
        private List<?> Items;

        public int getActionType() {
            return ActionType;
        }

        public void setActionType(int actionType) {
            ActionType = actionType;
        }

        public int getModuleNO() {
            return ModuleNO;
        }

        public void setModuleNO(int ModuleNO) {
            this.ModuleNO = ModuleNO;
        }

        public int getTypeNO() {
            return TypeNO;
        }

        public void setTypeNO(int TypeNO) {
            this.TypeNO = TypeNO;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public String getPicUri() {
            return PicUri;
        }

        public void setPicUri(String PicUri) {
            this.PicUri = PicUri;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public List<?> getItems() {
            return Items;
        }

        public void setItems(List<?> Items) {
            this.Items = Items;
        }

        @Override
        public String toString() {
            // ActionType is not part of this text, so logged output does not show it.
            return "ExtBean{" +
                    "ModuleNO=" + ModuleNO +
                    ", TypeNO=" + TypeNO +
                    ", ModuleName='" + ModuleName + '\'' +
                    ", PicUri='" + PicUri + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Items=" + Items +
                    '}';
        }
    }

    /**
     * One module entry for the prm list, with the same fields as ExtBean.
     */
    public static class PrmBean {

        private int ModuleNO;
        private int ActionType;
        private int TypeNO;
        private String ModuleName;
        private String PicUri;
        private String Url;

        @Override
        public String toString() {
            // As in ExtBean, ActionType is left out of this text.
            return "PrmBean{" +
                    "ModuleNO=" + ModuleNO +
                    ", TypeNO=" + TypeNO +
                    ", ModuleName='" + ModuleName + '\'' +
                    ", PicUri='" + PicUri + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Items=" + Items +
                    '}';
        }

        /**
         * Declared after toString, which still reads it: where a field sits in the class body does
         * not affect the methods that use it.
         */
        private List<?> Items;

        public int getActionType() {
            return ActionType;
        }

        public void setActionType(int actionType) {
            ActionType = actionType;
        }

        public int getModuleNO() {
            return ModuleNO;
        }

        public void setModuleNO(int ModuleNO) {
            this.ModuleNO = ModuleNO;
        }

        public int getTypeNO() {
            return TypeNO;
        }

        public void setTypeNO(int TypeNO) {
            this.TypeNO = TypeNO;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public String getPicUri() {
            return PicUri;
        }

        public void setPicUri(String PicUri) {
            this.PicUri = PicUri;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public List<?> getItems() {
            return Items;
        }

        public void setItems(List<?> Items) {
            this.Items = Items;
        }
    }
}
