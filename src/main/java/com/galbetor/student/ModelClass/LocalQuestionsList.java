package com.galbetor.student.ModelClass;

/**
 * One question of the local (institute) peer-learning feed: the same fields as a global question,
 * filled by LocalQueFragment and stored as JSON by PeerLearnigSharedPreference.
 */
public class LocalQuestionsList extends GlobalQuestionsList {
}
