// Stand-in for Amplify's Cognito attribute keys (renamed repository.CategoryRepository): the user
// pool and identity pool ids.
package repository;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class CategoryRepository {
    public static final AttributeKey<String> KEY_USER_POOL = new AttributeKey<>("amplify#UserPoolId");
    public static final AttributeKey<String> KEY_IDENTITY_POOL = new AttributeKey<>("amplify#IdentityPoolId");

    private CategoryRepository() {
    }
}
