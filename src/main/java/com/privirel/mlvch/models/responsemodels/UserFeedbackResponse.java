package com.privirel.mlvch.models.responsemodels;

/**
 * Answer of users/me/feedback. No screen sends feedback, so it declares no fields.
 */
public class UserFeedbackResponse {
}
