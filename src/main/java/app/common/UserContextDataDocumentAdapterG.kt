/*
 * Forwards each serializer and user context data pair to serializeUserContextDataTypeDocument,
 * which lets this singleton act as a serialization function value.
 */
package app.common

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserContextDataType
import aws.smithy.kotlin.runtime.serde.Serializer
import nh.serializeUserContextDataTypeDocument

public object UserContextDataDocumentAdapterG : (Serializer, UserContextDataType) -> Unit {
  public override fun invoke(serializer: Serializer, userContextDataType: UserContextDataType): Unit {
    serializeUserContextDataTypeDocument(serializer, userContextDataType)
  }
}
