/*
 * Interface that extends n_2 and declares no members of its own.
 */
package app.requests;

import q6.n_2;

public abstract interface ClientRequestType
  extends n_2
{}
