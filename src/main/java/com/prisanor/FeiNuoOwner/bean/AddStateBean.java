/*
 * Both lists hold id and label pairs of the same shape. The getters return the stored lists
 * themselves, so callers that move a tag between them change this bean directly.
 */
package com.prisanor.FeiNuoOwner.bean;

import java.util.List;

/**
 * 客户标签：已选 select 与未选 unselected 两组，列表可增删。
 */
public class AddStateBean {

    /**
     * Fields are set only by the constructor, and both lists are kept as passed.
     */
    public static class RetvalueBean {
        private List<SelectBean> select;
        private List<UnselectedBean> unselected;

        public RetvalueBean(List<SelectBean> select, List<UnselectedBean> unselected) {
            this.select = select;
            this.unselected = unselected;
        }

        public List<SelectBean> getSelect() {
            return select;
        }

        public List<UnselectedBean> getUnselected() {
            return unselected;
        }

        /**
         * Has the same fields as UnselectedBean but is a separate type, so moving a tag to the
         * other list means building the other class from its id and label.
         */
        public static class SelectBean {
            private int id;
            private String label;

            public SelectBean(int id, String label) {
                this.id = id;
                this.label = label;
            }

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }

        /**
         * Mirrors SelectBean field for field; neither class converts into the other.
         */
        public static class UnselectedBean {
            private int id;
            private String label;

            public UnselectedBean(int id, String label) {
                this.id = id;
                this.label = label;
            }

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
