/*
 * Passes each (Serializer, AnalyticsMetadataType) pair straight to
 * serializeAnalyticsMetadataTypeDocument, which lets this object stand in as a serialization
 * function value.
 */
package app.common

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AnalyticsMetadataType
import aws.smithy.kotlin.runtime.serde.Serializer

public object AnalyticsMetadataDocumentAdapterJ :
    (Serializer, AnalyticsMetadataType) -> Unit {
  public override fun invoke(serializer: Serializer, analyticsMetadataType:
      AnalyticsMetadataType) {
    serializeAnalyticsMetadataTypeDocument(serializer, analyticsMetadataType)
  }
}
