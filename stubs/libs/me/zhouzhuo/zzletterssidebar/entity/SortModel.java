// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar): base of a sortable row; holds its initial ("A".."Z" or "#").
package me.zhouzhuo.zzletterssidebar.entity;

public class SortModel {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
