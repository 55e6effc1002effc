/*
 * An empty response type with no fields, methods or annotations.
 */
package com.privirel.mlvch.models.responsemodels;

public class SendEmailResponse {
}
