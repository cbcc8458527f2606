/*
 * Default provideModifier wraps a composer group and returns AnalyticsTracker.TYPE_19, ignoring
 * node.
 */
package unnamed;

public interface ModifierProvider {
   default ModifierResult provideModifier(ModifierNode node, Composer2 composer) {
      composer.startGroup(1257603829);
      ModifierResult result = AnalyticsTracker.TYPE_19;
      composer.endGroup(false);
      return result;
   }
}
