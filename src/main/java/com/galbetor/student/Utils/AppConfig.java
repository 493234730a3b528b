/*
 * Holds the server endpoint addresses the app's screens use, as public static String fields
 * grouped by role: login and profile, faculty session and subject management, student exams and
 * learning content, peer learning, events, management reports and leave management. Callers read a
 * field directly and send requests to that address, so the fields share no state with one another
 * and need no call order. The fields above the course-content block are plain static and can be
 * reassigned by any code at runtime. From there on, most are static final constants that can't be
 * reassigned.
 */
package com.galbetor.student.Utils;

/**
 * Has only static members, so it is used through the class name and never needs an instance.
 */
public class AppConfig {

    /**
     * Not final, so any code can replace this address at runtime, and every later read of the
     * field sees the new value.
     */
    public static String URL_LOGIN = "https://www.campushub.example/app/applogin.php";


    /**
     * The faculty group: creating and updating sessions, syncing session details, sending messages
     * to users, and listing assigned modules, batches and students all sit in the same server
     * folder.
     */
    public static String URL_CREATE_UPDATE_SESSION = "https://www.campushub.example/app/faculty/CreateAndUpdateSession.php";
    public static String URL_SESSION_DETAILS = "https://www.campushub.example/app/faculty/SessionDetails.php";
    public static String URL_SYNCDATA = "https://www.campushub.example/app/faculty/UpdateSessionDetails.php";
    public static String URL_SEND_EMAIL_SMS = "https://www.campushub.example/app/faculty/SendEmailToUsers.php";
    public static String URL_FACULTY_ASSIGNED_MODULE = "https://www.campushub.example/app/faculty/ListOfAssignedModuleDetails.php";
    /**
     * This field and the next hold the same address under two names; they are separate fields, so
     * changing one leaves the other untouched.
     */
    public static String URL_RESULT_ANALYSIS_OF_ASSIGNED_MODULES = "https://www.campushub.example/app/faculty/ResultAnalysisOfAssignedModules.php";
    public static String URL_FACULTY_RESULTANALYSIS_ASSIGNED_MODULES = "https://www.campushub.example/app/faculty/ResultAnalysisOfAssignedModules.php";
    public static String URL_SEMESTER_WITH_BATCH = "https://www.campushub.example/app/faculty/InstituteSemesterBatchList.php";
    public static String URL_SESSIONLIST_SUBJECTWISE = "https://www.campushub.example/app/faculty/SessionSubjectwiseDetails.php";
    public static String URL_UPDATE_COMPLETION_DETAILS = "https://www.campushub.example/app/faculty/SessionUpdateCompletion.php";
    public static String URL_MANAGE_EXAM_STUDENTLIST = "https://www.campushub.example/app/faculty/ManageStudentExamAccess.php";
    public static String URL_UPDATE_STUDENT_EXAM_ACCESS = "https://www.campushub.example/app/faculty/UpdateStudentExamAccess.php";
    /**
     * Sits at the app root rather than the faculty folder, so faculty and student callers can
     * share it.
     */
    public static String URL_UPDATE_FIREBASEID = "https://www.campushub.example/app/UpdateAppId.php";
    public static String URL_STUDENTLIST = "https://www.campushub.example/app/faculty/StudentList.php";

    /**
     * The student exam and coursework group, mostly in the student1 folder; the exam category,
     * exam list and exam question endpoints live in a separate exam folder.
     */
    public static String URL_ONLINE_EXAMLIST = "https://www.campushub.example/app/student1/GetSubjectExamList.php";
    public static String URL_ONLINE_EXAMQUESTIONS = "https://www.campushub.example/app/student1/GetExamQuestions.php";
    public static String URL_SUBMIT_EXAMQUESTIONS = "https://www.campushub.example/app/student1/SubmitExamResult.php";
    public static String URL_EXAMCATEGORYLIST = "https://www.campushub.example/app/exam/category-list.php";
    public static String URL_EXAM_CATEGORY_EXAMDETAILS = "https://www.campushub.example/app/exam/exam-list.php";
    public static String URL_EXAM_QUESTIONDETAILS = "https://www.campushub.example/app/exam/exam-questions.php";
    public static String URL_STUDENT_ASSIGNMENT = "https://www.campushub.example/app/student1/AssignmentList.php";
    public static String URL_STUDENT_FEEDBACK = "https://www.campushub.example/app/student1/FeedbackList.php";
    public static String URL_MISSION_VISION = "https://www.campushub.example/app/student1/getInstituteStatement.php";

    public static String URL_SUBJECTLIST = "https://www.campushub.example/app/student1/StudentSubjectList.php";
    /**
     * Unlike the student1 endpoints around it, this one and the feedback and edit-profile
     * endpoints below sit in the student folder; the two folders are distinct paths.
     */
    public static String URL_SUBJECTPERFORMANCE = "https://www.campushub.example/app/student/PerformanceDetails.php";
    /**
     * This and the credit history endpoint sit at the app root and are not specific to any role.
     */
    public static String URL_REFRESH_PROFILE = "https://www.campushub.example/app/PersonalDetails.php";
    public static String URL_POINT_HISTORY = "https://www.campushub.example/app/CreditHistory.php";

    public static String URL_FEEDBACK_QUESTIONS = "https://www.campushub.example/app/student/FeedbackQuestions.php";
    public static String URL_FEEDBACK_SENDSELECTED_ANSWERS = "https://www.campushub.example/app/student/StudentFeedbackSubmission.php";
    public static String URL_EDITPROFILE = "https://www.campushub.example/app/student/UpdateStudentDetails.php";
    /**
     * The student and faculty leaderboards come from different folders, one per role.
     */
    public static String URL_LEARDERBOARD_STUDENTLIST = "https://www.campushub.example/app/student1/StudentPointSystem.php";
    public static String URL_LEARDERBOARD_FACULTYLIST = "https://www.campushub.example/app/faculty/FacultyPointSystem.php";
    /**
     * The peer-learning group: listing, posting and updating questions and answers, plus the
     * variants that also return question or answer status.
     */
    public static String URL_MY_POSTED_QUESTION = "https://www.campushub.example/app/peerlearning/myquestions404.php";
    public static String URL_MY_POSTED_ANSWER = "https://www.campushub.example/app/peerlearning/myanswers404.php";
    public static String URL_GET_QUESTIONS = "https://www.campushub.example/app/peerlearning/getposts.php";
    public static String URL_GET_ANSWERS = "https://www.campushub.example/app/peerlearning/getanswers.php";
    public static String URL_GET_QUESTIONS_WITH_STATUS = "https://www.campushub.example/app/peerlearning/getpostsGamma.php";
    public static String URL_GET_ANSWERS_WITH_ANS_STATUS = "https://www.campushub.example/app/peerlearning/getanswersAlpha.php";

    public static String URL_POST_ANSWERS = "https://www.campushub.example/app/peerlearning/postanswer.php";
    public static String URL_UPDATE_POSTED_QUESTION = "https://www.campushub.example/app/peerlearning/updatequestion.php";
    public static String URL_PL_POST_QUESTION = "https://www.campushub.example/app/peerlearning/posts.php";

    /**
     * Marks an answer's status in peer learning; it is separate from the question-status endpoint
     * further down.
     */
    public static String URL_ANSWER_MARK_STATUS = "https://www.campushub.example/app/peerlearning/MarkAnsStatus.php";
    /**
     * The event group: guest login and registration, OTP verification, event lists filtered by
     * distance or criteria, applying to events and listing a user's applied events.
     */
    public static String URL_LINK_VM_USER_LOGIN = "https://www.campushub.example/app/event/Linkuser.php";
    public static String URL_All_POSTED_EVENTS = "https://www.campushub.example/app/event/EventList.php";
    public static String URL_EVENT_LOGIN_USER = "https://www.campushub.example/app/event/GuestLoginNew.php";
    public static String URL_All_NEARBY_EVENTS = "https://www.campushub.example/app/event/GetEventDistancewise.php";
    public static String URL_All_FILTERED_EVENTS = "https://www.campushub.example/app/event/FilterEventList.php";
    public static String URL_EVENT_REGISTER_USER = "https://www.campushub.example/app/event/GuestRegistration.php";
    public static String URL_UPDATE_GUEST_USERPROFILE = "https://www.campushub.example/app/event/UpdateGuestDetails.php";
    public static String URL_SEND_OTP = "https://www.campushub.example/app/event/OTPVerification.php";
    public static String URL_APPLY_TOEVENT = "https://www.campushub.example/app/event/ApplyEvent.php";
    public static String URL_MYAPPLIED_EVENTS = "https://www.campushub.example/app/event/MyEvent.php";
    public static String URL_INSTITUTE_EVENTS = "";
    /**
     * The faculty mission statement is read from the app root, whereas the student version reads
     * from the student1 folder.
     */
    public static String URL_MISSION_VISION_FACULTY = "https://www.campushub.example/app/getInstituteStatement.php";
    public static String URL_HELPDESK = "https://www.campushub.example/app/HelpDesk.php";
    public static String URL_STUDENT_HELPDESK_QUERYLIST = "https://www.campushub.example/app/QueryList.php";

    /**
     * The management group: semester and faculty lists, messaging, and the planning, assessment,
     * day-plan, feedback and events reports.
     */
    public static String URL_MANAGEMENT_SEMESTERLIST = "https://www.campushub.example/app/management/InstituteSemesterBatchList.php";
    public static String URL_MANAGEMENT_FACULTYLIST = "https://www.campushub.example/app/management/FacultyListOfStream.php";
    public static String URL_MANAGEMENT_SENDEMAIL = "https://www.campushub.example/app/management/SendEmailToUsers.php";
    public static String URL_MANAGEMENT_ACADEMIC_PLANNING_REPORT = "https://www.campushub.example/app/management/AcademicPlanningReport.php";
    public static String URL_MANAGEMENT_ONLINEASSESSMENT_REPORT = "https://www.campushub.example/app/management/OnlineAssessmentReport.php";
    public static String URL_MANAGEMENT_SELECTED_DATE_ACTIVITIES = "https://www.campushub.example/app/management/DaySessionPlan.php";
    public static String URL_MANAGEMENT_FEEDBACK_REPORT = "https://www.campushub.example/app/management/FeedbackReport.php";
    public static String URL_MANAGEMENT_NEWS_AND_EVENTS = "https://www.campushub.example/app/management/InstituteEvents.php";
    public static String URL_MANAGEMENT_STUDENTLIST = "https://www.campushub.example/app/management/StudentList.php";
    public static String URL_EDIT_FACULTY_PROFILE = "https://www.campushub.example/app/faculty/UpdateFacultyDetails.php";
    public static String URL_UPLOAD_IMAGE_TO_SERVER = "";
    /**
     * Unlike the URL fields, this is a final int initialised with a constant, so the compiler
     * copies its value into every class that reads it.
     */
    public static final int REQCODE = 100;
    /**
     * The version endpoint and the student planning endpoints below are still reassignable, like
     * the fields above them.
     */
    public static String URL_APPVERSIONDETAILS = "https://www.campushub.example/app/version.php";
    public static String URL_STUDENT_SUBJECT_PLANNING = "https://www.campushub.example/app/student1/SubjectPlanning.php";
    public static String URL_STUDENT_SESSION_DETAILS = "https://www.campushub.example/app/student1/SessionDetails.php";
    public static String URL_FACULTY_SUBJECTLIST_WITH_SEMESTER = "https://www.campushub.example/app/faculty/AssignedSubjectsWithSemesterToFaculty.php";
    /**
     * Password recovery lives in the event folder, not in the login or student folders.
     */
    public static String URL_FORGOT_PASSWORD = "https://www.campushub.example/app/event/ForgotPassword.php";
    public static String URL_FACULTY_SESSION_SUBJECTLIST = "https://www.campushub.example/app/faculty/SessionFacultyAssignedSubjectList.php";

    /**
     * The static final String fields from here on are compile-time constants. Each class that
     * reads one gets the value copied in when it is compiled, so after editing such a value every
     * class that uses it must be recompiled as well.
     */
    public static final String URL_STUDENT_COURSES = "https://www.campushub.example/app/student1/GetLmsCourses.php";
    public static final String URL_STUDENT_COURSES_CONTENTS = "https://www.campushub.example/app/student1/GetCourseContents.php";
    public static final String URL_STUDENT_SUBMIT_LMS_EXAM = "https://www.campushub.example/app/student1/LmsExamSubmit.php";
    public static final String URL_LMS_EXAM_QUESTIONS = "https://www.campushub.example/app/student1/GetCourseTestQuestions.php";
    public static final String URL_STUDENT_COURSES_CONTENTS_PROGRESS = "https://www.campushub.example/app/student1/UpdateCourseProgress.php";
    public static final String URL_STUDENT_LMS_RATING = "https://www.campushub.example/app/student1/UpdateLMSCourseRating.php";

    /**
     * The subject-management group under the faculty ManageSubject subfolder: listing theory,
     * practical and stream subjects and groups, assigning subjects and batches to faculty and
     * groups, and adding, editing and removing subjects.
     */
    public static final String URL_CHECK_ACCESS = "https://www.campushub.example/app/faculty/checkFacultyAccess.php";
    public static final String URL_THEORY_SUBJECTS = "https://www.campushub.example/app/faculty/ManageSubject/GetGroupTheoryCourseList.php";
    public static final String URL_PRACTICAL_SUBJECTS = "https://www.campushub.example/app/faculty/ManageSubject/GetGroupPracticalCourseList.php";
    public static final String URL_FACULTY_GROUPLIST = "https://www.campushub.example/app/faculty/ManageSubject/GetGroupList.php";
    public static final String URL_GETALL_SUBJECTS = "https://www.campushub.example/app/faculty/ManageSubject/GetStreamCourseList.php";
    public static final String URL_ASSIGN_BATCH_TO_FACULTY = "https://www.campushub.example/app/faculty/ManageSubject/AssignFacultyToPracticalSubjectAndBatch.php";
    public static final String URL_ASSIGN_SUBJECT_TO_FACULTY = "https://www.campushub.example/app/faculty/ManageSubject/AssignTheoryCourseToFaculty.php";
    public static final String URL_ASSIGN_SUB_GROUP = "https://www.campushub.example/app/faculty/ManageSubject/AssigneSubjectToGroup.php";
    public static final String URL_ADD_SUBJECT = "https://www.campushub.example/app/faculty/ManageSubject/AddNewSubjectToStream.php";
    public static final String URL_GET_FACULTYLIST = "https://www.campushub.example/app/faculty/ManageSubject/GetStreamwisInstructorList.php";
    public static final String URL_ADD_PREV_YEAR_SUBJECTS = "https://www.campushub.example/app/faculty/ManageSubject/AddPreviousYearSubjectToCurrent.php";
    public static final String URL_REMOVE_SUBJECT = "https://www.campushub.example/app/faculty/ManageSubject/RemoveSubjectFromGroup.php";
    public static final String URL_REMOVE_ALERT_SUBJECT = "https://www.campushub.example/app/faculty/ManageSubject/DeleteSubjectFromStream.php";
    public static final String URL_REMOVE_FACULTY_PRACTICAL = "https://www.campushub.example/app/faculty/ManageSubject/RemoveFacultyFromPracticalSubject.php";
    public static final String URL_REMOVE_FACULTY = "https://www.campushub.example/app/faculty/ManageSubject/RemoveFacultyFromTheoryCourse.php";

    public static final String URL_UPDATE_SUBJECT_DETAILS = "https://www.campushub.example/app/faculty/ManageSubject/EditSubjectInStream.php";
    public static final String URL_UPDATE_QUESTION_STATUS = "https://www.campushub.example/app/peerlearning/PLQuestionStatus.php";
    /**
     * The leave-management group. Some entries spell the folder path in lower-case initials and
     * others in capitals; these are distinct strings, so edit each one exactly as written.
     */
    public static final String URL_GET_ALL_LEAVE_DETAILS = "https://www.campushub.example/app/faculty/leaveManagement/getEmployeeAssingedAndBalancedLeavesCount.php";
    public static final String URL_GET_LEAVEDETAILS = "https://www.campushub.example/app/faculty/leaveManagement/getLeaveTypes.php";
    public static final String URL_GET_MYTEAM_DETAILS = "https://www.campushub.example/app/Faculty/LeaveManagement/getMyTeamDetails.php";
    public static final String URL_GET_MYLEAVE_REQUESTS_DETAILS = "https://www.campushub.example/app/Faculty/LeaveManagement/getLeaveRequestDetails.php";
    public static final String URL_GET_MY_APPROVER_LIST = "https://www.campushub.example/app/Faculty/LeaveManagement/getApproverList.php";
    public static final String URL_GET_MYAPPLIED_LEAVES_DETAILS = "https://www.campushub.example/app/faculty/leaveManagement/EmployeeConsumedLeaveDetails.php";
    public static final String URL_GET_COUNT_LEAVEDETAILS = "https://www.campushub.example/app/Faculty/LeaveManagement/getLeaveCountDetails.php";
    public static final String URL_UPDATE_APPLIED_LEAVE_STATUS = "https://www.campushub.example/app/faculty/leaveManagement/UpdateLeaveStatus.php";
    public static final String URL_CHANGE_LEAVE_STATUS = "https://www.campushub.example/app/faculty/leaveManagement/LeaveApprovalDetails.php";
    public static final String URL_CANCEL_LEAVE = "https://www.campushub.example/app/faculty/leaveManagement/CancelLeaveApplicaton.php";
    public static final String URL_APPLY_LEAVE = "https://www.campushub.example/app/faculty/leaveManagement/ApplyLeave.php";
    /**
     * Not final, unlike its neighbours, so it can still be reassigned at runtime.
     */
    public static String URL_GET_STUDENT_GROUP_DETAILS = "https://www.campushub.example/app/student1/StudentAssignedStreamGroupList.php";
}
