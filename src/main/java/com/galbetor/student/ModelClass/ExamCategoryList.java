package com.galbetor.student.ModelClass;

/**
 * One exam category, built by FragmentExamCategories from the cached rows (ExamUId, ExamCategory).
 */
public class ExamCategoryList {

    /**
     * These fields are package-private, so other classes in ModelClass can change them without
     * going through a setter.
     */
    String uId,categoryName;

    public ExamCategoryList(String uId, String categoryName) {
        this.uId = uId;
        this.categoryName = categoryName;
    }

    /**
     * Lower-case u: the caller reads getuId().
     */
    public String getuId() {
        return uId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
