package com.privirel.mlvch.models.body;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Body of users/me/feedback. No screen sends feedback, so it declares no fields.
 */
@JsonObject
public class FeedbackBody {
}
