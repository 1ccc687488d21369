/*
 * Singleton function value that forwards a serializer and an attribute to
 * serializeAttributeTypeDocument without changing either argument.
 */
package app.common

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType
import aws.smithy.kotlin.runtime.serde.Serializer

public object AttributeDocumentAdapter : (Serializer, AttributeType) -> Unit {
  public override fun invoke(serializer: Serializer, attributeType: AttributeType): Unit {
    serializeAttributeTypeDocument(serializer, attributeType)
  }
}
