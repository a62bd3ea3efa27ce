/*
 * Holds six j0.a_2 wrappers that are created once in the static initializer. Each wrapper pairs a
 * fixed int key with one IconLambda or AppTheme singleton and false.
 */
package app.items;

public abstract class LambdaCache {
    /**
     * Each field name repeats its key, with lambda_ marking a negative key, so a key and its field
     * name have to be changed together.
     */
    public static final j0.a_2 lambda2120201584;
    public static final j0.a_2 lambda1961669095;
    public static final j0.a_2 lambda1134392962;
    public static final j0.a_2 lambda_1268615129;
    public static final j0.a_2 lambda_445639280;
    public static final j0.a_2 lambda1434652414;

    static {
        IconLambda firstIcon = IconLambda.FIRST;
        lambda2120201584 = new j0.a_2(2120201584, firstIcon, false);
        IconLambda secondIcon = IconLambda.SECOND;
        lambda1961669095 = new j0.a_2(1961669095, secondIcon, false);
        IconLambda thirdIcon = IconLambda.THIRD;
        lambda1134392962 = new j0.a_2(1134392962, thirdIcon, false);
        AppTheme firstTheme = AppTheme.FIRST;
        lambda_1268615129 = new j0.a_2(-1268615129, firstTheme, false);
        AppTheme secondTheme = AppTheme.SECOND;
        lambda_445639280 = new j0.a_2(-445639280, secondTheme, false);
        AppTheme thirdTheme = AppTheme.THIRD;
        lambda1434652414 = new j0.a_2(1434652414, thirdTheme, false);
    }
}
