/*
 * Pairs an Apollo response with an SDK error code; execute sets exactly one of the two.
 */
package io.adrop.ads.network

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import io.adrop.ads.model.AdropErrorCode

data class AdropResponse<D : Operation.Data>(
    val response: ApolloResponse<D>?,
    val errorCode: AdropErrorCode?
)
