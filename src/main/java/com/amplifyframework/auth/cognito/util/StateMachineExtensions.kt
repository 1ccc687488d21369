/*
 * Sends one event to the auth state machine and suspends until the combined authentication and
 * authorization state yields a sign-in result, or rethrows an authentication error.
 */
package com.amplifyframework.auth.cognito.util

import com.amplifyframework.auth.cognito.AuthStateMachine
import com.amplifyframework.auth.cognito.helpers.UserPoolSignInHelper
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.statemachine.StateMachineEvent
import com.amplifyframework.statemachine.codegen.states.AuthenticationState
import com.amplifyframework.statemachine.codegen.states.AuthorizationState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal suspend fun AuthStateMachine.sendEventAndGetSignInResult(event: StateMachineEvent): AuthSignInResult {
    val creator = state
    // The event is sent only once collection has started, so no state change is missed.
    return creator.onStart { send(event) }.mapNotNull { authState ->
        val authNState = authState.authNState
        val authZState = authState.authZState

        // The error is checked before the when, so it is rethrown out of the suspended call and
        // ends collection without a result.
        if (authNState is AuthenticationState.Error) {
            throw authNState.exception
        }

        when {
            authNState is AuthenticationState.SigningIn -> {
                UserPoolSignInHelper.checkNextStep(authNState.signInState)
            }
            // Signed in alone is not enough: the session must also be established. Until then the
            // else branch yields null, which mapNotNull drops, so first() keeps waiting.
            authNState is AuthenticationState.SignedIn && authZState is AuthorizationState.SessionEstablished -> {
                UserPoolSignInHelper.signedInResult()
            }
            else -> null
        }
    }.first()
}
