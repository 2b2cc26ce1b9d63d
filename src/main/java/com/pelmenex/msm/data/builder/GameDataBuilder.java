/*
 * Builds the game's full static configuration in one pass over the loaded resources. It derives a
 * size vector and a first animation for each monster appearance, then defines fourteen monster
 * types. It tunes spawn-creator templates for three parameter tiers, composes creators and types
 * into waves, orders waves into levels with delay tables, and groups nine levels into each of five
 * sections inside a GameData. Data moves forward only through local variables, so every object
 * must be defined before any later constructor that references it. Item data, monster types,
 * creators and particle pools are shared by reference across waves, levels and tiers.
 */
package com.pelmenex.msm.data.builder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.data.GameData;
import com.pelmenex.msm.data.ItemData;
import com.pelmenex.msm.data.LevelData;
import com.pelmenex.msm.data.SectionData;
import com.pelmenex.msm.game.CoinItemAction;
import com.pelmenex.msm.game.Monster;
import com.pelmenex.msm.game.MonsterBlock;
import com.pelmenex.msm.game.MonsterWave;
import com.pelmenex.msm.game.RepairItemAction;
import com.pelmenex.msm.game.monstercreators.SimpleMonsterCreator;
import com.pelmenex.msm.resourceholder.GameResourceHolder;
import com.esotericsoftware.spine.Animation;
import com.pelmenex.x.graphics.XTextureRegion;
import com.pelmenex.x.math.FloatInterval;
import com.pelmenex.x.math.IntInterval;
import com.pelmenex.x.particles.ParticleEffectPool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.spine.SkeletonBoundingBox;
import com.pelmenex.x.spine.SkeletonPool;

/**
 * Declares no fields, so an instance holds no state between calls; the result of build depends on
 * the resource holder it is given, apart from the scratch vector borrowed from the libGDX global
 * pool.
 */
public final class GameDataBuilder {

    /**
     * Has nothing to set up because all construction happens inside build.
     */
    public GameDataBuilder() {

    }

    /**
     * Returns a new GameData of five sections with nine levels each, 45 levels in all. Beyond the
     * null check there are further preconditions: resources.monsterAppearances needs at least
     * fourteen entries and menuSectionIllustrations at least five, or the fixed indices below
     * throw ArrayIndexOutOfBoundsException, and each appearance's skeleton data needs at least one
     * animation. Sounds and backgrounds are read from the holder without checks and handed to the
     * constructors unchanged.
     */
    public GameData build(GameResourceHolder resources) {
        // Fails early with a clear message rather than a NullPointerException on the first field
        // access below.
        if (resources == null) {
            throw new IllegalArgumentException("resources cannot be null.");
        }

        // Both pools are created once per call, and the same two objects are passed to all
        // fourteen monster types below, so every type references these two shared pool instances
        // instead of having pools of its own.
        ParticleEffectPool monsterEffect = new ParticleEffectPool(resources.monsterEffect);
        ParticleEffectPool monsterHitEffect = new ParticleEffectPool(resources.monsterHitEffect);

        // Entry i is used by section i + 1 below; only entries 0 to 4 are read.
        XTextureRegion[] sectionIllustrations = resources.menuSectionIllustrations;

        // monsterAppearances, monsterBoundingBoxes and monsterAnimations are parallel arrays: slot
        // i of each belongs to the same skeleton, and each monster type below reads all three at
        // one fixed index.
        SkeletonPool[] monsterAppearances = resources.monsterAppearances;
        Vector2[] monsterBoundingBoxes = new Vector2[monsterAppearances.length];
        Animation[] monsterAnimations = new Animation[monsterAppearances.length];

        // One scratch vector from the libGDX global pool is reused by every loop iteration as the
        // last argument to scanSize. It goes back to the pool after the loop, so no reference to
        // it may outlive this method.
        Vector2 tmp = Pools.obtain(Vector2.class);
        // The bound n is read once. For each appearance the loop measures a freshly obtained
        // skeleton and records that skeleton data's first animation at the same index.
        for (int i = 0, n = monsterAppearances.length; i < n; i++) {
            SkeletonPool appearance = monsterAppearances[i];
            // The skeleton is borrowed from the appearance's own pool only so that it can be
            // measured; it is not kept.
            SkeletonPool.PooledSkeleton tmpSkeleton = appearance.obtain();
            // Spine computes bone world positions only when updateWorldTransform runs. Without
            // this call the slots would be scanned with whatever transform the pooled skeleton
            // last held, so the measured size might not match the setup pose.
            tmpSkeleton.updateWorldTransform();
            // Stores scanSize's result at index i. The call gets the skeleton's slots, the flag
            // true, a zero vector created new for this iteration, and the shared tmp.
            monsterBoundingBoxes[i] = SkeletonBoundingBox.SCANNER.scanSize(tmpSkeleton.getSlots(), true, new Vector2(0, 0), tmp);
            // Returns the skeleton to its pool right after measuring, so building the data leaves
            // no pooled skeleton checked out.
            appearance.free(tmpSkeleton);

            // Reads the animation from the shared skeleton data, not from the skeleton freed just
            // above. Array.first throws when the array is empty, so an appearance with no
            // animations stops the whole build here.
            monsterAnimations[i] = appearance.skeletonData.getAnimations().first();
        }
        // From this point on, tmp must not be used, because the pool can hand it to other code.
        Pools.free(tmp);

        // Each ItemData takes an action constant, a boolean, a float and a null last argument. The
        // easy coin item and the repair item differ in all three leading arguments: COINS1, true
        // and 0.75 against REPAIR1, false and 0.25.
        ItemData coin1Item = new ItemData(CoinItemAction.COINS1, true, 0.75f, null);
        // This single repair instance goes into all three tier arrays below, so easy, normal and
        // hard levels all reference the same object.
        ItemData repair1Item = new ItemData(RepairItemAction.REPAIR1, false, 0.25f, null);

        // Has the same arguments as coin1Item but is a separate object, so a change to one does
        // not affect the other. As written, the easy and normal coin items have identical content.
        ItemData coin2Item = new ItemData(CoinItemAction.COINS1, true, 0.75f, null);

        // The hard coin item differs from the other two only by using COINS2 instead of COINS1.
        ItemData coin3Item = new ItemData(CoinItemAction.COINS2, true, 0.75f, null);

        // Each tier array holds its own coin item first and the shared repair item second. Section
        // 1 levels pass the easy array, section 2 the normal array, and sections 3, 4 and 5 all
        // pass the hard array.
        ItemData[] easyItemDatas = new ItemData[] { coin1Item, repair1Item };
        ItemData[] normalItemDatas = new ItemData[] { coin2Item, repair1Item };
        ItemData[] hardItemDatas = new ItemData[] { coin3Item, repair1Item };

        //<editor-fold desc="defined monsters types">
        Sound[] redAlien1HitSnds = new Sound[] { resources.gameMonster1Hit1, resources.gameMonster1Hit2 };
        // Two hit and two death sound pairs serve all fourteen types. From index 0 to 10 the types
        // alternate, starting with the monster1 sounds on even indices; indices 11 and 13 then use
        // monster1 and index 12 uses monster2. Every type passes its death array twice, as its
        // twelfth and thirteenth constructor arguments.
        Sound[] redAlien1DeathSnds = new Sound[] { resources.gameMonster1Death1, resources.gameMonster1Death2 };
        Sound[] yellowAlien1HitSnds = new Sound[] { resources.gameMonster2Hit1, resources.gameMonster2Hit2 };
        Sound[] yellowAlien1DeathSnds = new Sound[] { resources.gameMonster2Death1, resources.gameMonster2Death2 };

        // MonsterType takes fifteen positional arguments: four numbers; appearance, animation and
        // size from one index of the parallel arrays; three particle pools; three sound arrays; a
        // boolean; and a final float. Across the types the first number rises from 0.9 in steps of
        // 0.45 to 3.6 at index 6, then unevenly to 5.85. The integer runs 1 to 7 and stays at 8
        // from index 7 on.
        Monster.MonsterType redAlienMonster = new Monster.MonsterType(0.9f, 1, 0.5f, 0.1f,
                monsterAppearances[0], monsterAnimations[0], monsterBoundingBoxes[0],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                false, 0f);

        // Index 1 steps up from index 0 by 0.45, 1 and 0.15 in the first three arguments. Literals
        // such as 1.3499999f lie within 0.000001 of the stepped values.
        Monster.MonsterType yellowAlienMonster = new Monster.MonsterType(1.3499999f, 2, 0.65f, 0.1f,
                monsterAppearances[1], monsterAnimations[1], monsterBoundingBoxes[1],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // Index 2 is the only type whose tenth argument is monsterEffect instead of
        // monsterHitEffect. Its three pool arguments therefore read hit, effect, effect, while
        // every other type passes hit, effect, hit.
        Monster.MonsterType greenZombieAlienMonster = new Monster.MonsterType(1.8f, 3, 0.8f, 0.1f,
                monsterAppearances[2], monsterAnimations[2], monsterBoundingBoxes[2],
                monsterHitEffect, monsterEffect, monsterEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                false, 0f);

        // Index 3 is both the lone easy boss type and the only type in the normal tier's first row
        // of waves, because both use the one-type array built for it below.
        Monster.MonsterType purple3EyesMonster = new Monster.MonsterType(2.25f, 4, 1f, 0.1f,
                monsterAppearances[3], monsterAnimations[3], monsterBoundingBoxes[3],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // The third argument reads 0.5, 0.65, 0.8, 1.0, 1.15, 1.3 and 1.5 over indices 0 to 6,
        // then 2, 2, 2.5, 2.5, 2.5, 2.8 and 3 over indices 7 to 13.
        Monster.MonsterType sandFatMonster = new Monster.MonsterType(2.6999998f, 5, 1.15f, 0.1f,
                monsterAppearances[4], monsterAnimations[4], monsterBoundingBoxes[4],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                false, 0f);

        // Index 5 is used in normal row 3, as the lone normal boss type, and in hard rows 1 and 2,
        // which links the end of section 2 to the start of section 3.
        Monster.MonsterType blackOneEyeMonster = new Monster.MonsterType(3.1499999f, 6, 1.3f, 0.1f,
                monsterAppearances[5], monsterAnimations[5], monsterBoundingBoxes[5],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // Index 6 closes the 0.45-step run of the first argument at 3.6 and is shared by hard rows
        // 2 and 3.
        Monster.MonsterType greenFatMonster = new Monster.MonsterType(3.6f, 7, 1.5f, 0.1f,
                monsterAppearances[6], monsterAnimations[6], monsterBoundingBoxes[6],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                false, 0f);

        // Index 7 is the first type whose integer reaches 8, the value every later type keeps. It
        // is also the lone type of the hard boss wave.
        Monster.MonsterType wormMonster = new Monster.MonsterType(4.5f, 8, 2f, 0.1f,
                monsterAppearances[7], monsterAnimations[7], monsterBoundingBoxes[7],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // Index 8 is the first of three types that pass true with a nonzero last float, here 0.4;
        // every other type passes false and 0. It alone fills nightmare row 1 and is present in
        // all three nightmare rows.
        Monster.MonsterType hornHairMonster = new Monster.MonsterType(4.6349998f, 8, 2f, 0.1f,
                monsterAppearances[8], monsterAnimations[8], monsterBoundingBoxes[8],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                true, 0.4f);

        // Index 9 shares the integer 8 and the third value 2.5 with indices 10 and 11, and it
        // joins nightmare rows 2 and 3.
        Monster.MonsterType devilMonster = new Monster.MonsterType(5.04f, 8, 2.5f, 0.1f,
                monsterAppearances[9], monsterAnimations[9], monsterBoundingBoxes[9],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // Index 10 repeats index 8's true and 0.4 pair. It is added only in nightmare row 3, whose
        // type array the nightmare pre-boss and boss waves also use.
        Monster.MonsterType yellowDottedMonster = new Monster.MonsterType(5.1749997f, 8, 2.5f, 0.1f,
                monsterAppearances[10], monsterAnimations[10], monsterBoundingBoxes[10],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                true, 0.4f);

        // Index 11 is the first type with a negative fourth argument: that argument is 0.1 for
        // indices 0 to 10, then -0.1, -0.5 and -0.7 for indices 11 to 13. It is the only type that
        // pairs true with 0.2 instead of 0.4, and it appears in every insane row.
        Monster.MonsterType brownZombieMonster = new Monster.MonsterType(5.3999996f, 8, 2.5f, -0.1f,
                monsterAppearances[11], monsterAnimations[11], monsterBoundingBoxes[11],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                true, 0.2f);

        // Index 12 appears from insane row 2 onward.
        Monster.MonsterType unihornMonster = new Monster.MonsterType(5.5799994f, 8, 2.8f, -0.5f,
                monsterAppearances[12], monsterAnimations[12], monsterBoundingBoxes[12],
                monsterHitEffect, monsterEffect, monsterHitEffect, yellowAlien1HitSnds, yellowAlien1DeathSnds, yellowAlien1DeathSnds,
                false, 0f);

        // Index 13 is the last index read from the parallel arrays and has the largest first and
        // third values, 5.85 and 3. It appears only in the insane row 3 type array.
        Monster.MonsterType iconicMonster = new Monster.MonsterType(5.85f, 8, 3f, -0.7f,
                monsterAppearances[13], monsterAnimations[13], monsterBoundingBoxes[13],
                monsterHitEffect, monsterEffect, monsterHitEffect, redAlien1HitSnds, redAlien1DeathSnds, redAlien1DeathSnds,
                false, 0f);
        //</editor-fold>

        // <editor-fold desc="defined interpolations">
        Interpolation[] linearCircleInInterpolations = new Interpolation[] { Interpolation.linear, Interpolation.circleIn };
        Interpolation[] linearCircleOutInterpolations = new Interpolation[] { Interpolation.linear, Interpolation.circleOut };
        Interpolation[] linearCircleInOutInterpolations = new Interpolation[] { Interpolation.linear, Interpolation.circleIn, Interpolation.circleOut };

        Interpolation[] circleInInterpolations = new Interpolation[] { Interpolation.circleIn };
        Interpolation[] circleOutInterpolations = new Interpolation[] { Interpolation.circleOut };
        Interpolation[] circleInOutInterpolations = new Interpolation[] { Interpolation.circleIn, Interpolation.circleOut };
        //</editor-fold>

        // <editor-fold desc="defined easy monster creators' parameters">
        IntInterval easySimpleAmount = new IntInterval(1, 2);
        // The easy template draws counts from 1 to 2 and simple durations from 4 to 6; the wavy
        // duration of 6 to 8 applies only to creators that set it later. Across tiers the simple
        // duration drops by one each step (4–6, 3–5, 2–4) while counts grow (1–2, 2–3, 2–5).
        FloatInterval easySimpleDuration = new FloatInterval(4f, 6f);
        FloatInterval easyWavyDuration = new FloatInterval(6f, 8f);

        // Steps intervals are all that separates the simple center, left and right creators from
        // the wavy ones: easy uses 1–2 against 5–7, normal 2–3 against 7–9, and hard 4–6 against
        // 9–11.
        IntInterval easySimpleWaveSteps = new IntInterval(1, 2);
        IntInterval easyWavyWaveSteps = new IntInterval(5, 7);
        //</editor-fold>

        // <editor-fold desc="defined normal monster creators' parameters">
        IntInterval normalSimpleAmount = new IntInterval(2, 3);
        // Each normal duration sits one below its easy counterpart: simple 3–5 and wavy 5–7.
        FloatInterval normalSimpleDuration = new FloatInterval(3f, 5f);
        FloatInterval normalWavyDuration = new FloatInterval(5f, 7f);

        IntInterval normalSimpleWaveSteps = new IntInterval(2, 3);
        IntInterval normalWavyWaveSteps = new IntInterval(7, 9);
        //</editor-fold>

        // <editor-fold desc="defined hard monster creators' parameters">
        IntInterval hardSimpleAmount = new IntInterval(2, 5);
        // Hard keeps the one-lower pattern (simple 2–4, wavy 4–6) but widens the count to 2–5, an
        // interval three wide where easy and normal use intervals one wide.
        FloatInterval hardSimpleDuration = new FloatInterval(2f, 4f);
        FloatInterval hardWavyDuration = new FloatInterval(4f, 6f);

        IntInterval hardSimpleWaveSteps = new IntInterval(4, 6);
        IntInterval hardWavyWaveSteps = new IntInterval(9, 11);
        //</editor-fold>

        //<editor-fold desc="defined monster creators' placement positions">
        FloatInterval scatteredXPortion = new FloatInterval(0.05f, 0.95f);
        // The left, center and right intervals split the scattered interval 0.05–0.95 into three
        // adjoining parts, each 0.3 wide, meeting at 0.35 and 0.65. Scattered creators use the
        // whole 0.9-wide span.
        FloatInterval leftXPortion = new FloatInterval(0.05f, 0.35f);
        FloatInterval centerXPortion = new FloatInterval(0.35f, 0.65f);
        FloatInterval rightXPortion = new FloatInterval(0.65f, 0.95f);

        // Both ends are 1, so this interval holds the single value 1. Only the three base creators
        // set y directly from it.
        FloatInterval yPortion = new FloatInterval(1f, 1f);
        //</editor-fold>

        SimpleMonsterCreator baseEasySimpleCreator = new SimpleMonsterCreator();
        // The three base creators are templates. Each sets count, duration, steps and y from its
        // tier's intervals but sets no x, and each is only ever passed to the SimpleMonsterCreator
        // constructor below, never placed in a wave.
        baseEasySimpleCreator.count.set(easySimpleAmount);
        baseEasySimpleCreator.duration.set(easySimpleDuration);
        baseEasySimpleCreator.steps.set(easySimpleWaveSteps);
        baseEasySimpleCreator.y.set(yPortion);

        SimpleMonsterCreator baseNormalSimpleCreator = new SimpleMonsterCreator();
        // Sets the same four fields as the easy base, using the normal intervals.
        baseNormalSimpleCreator.count.set(normalSimpleAmount);
        baseNormalSimpleCreator.duration.set(normalSimpleDuration);
        baseNormalSimpleCreator.steps.set(normalSimpleWaveSteps);
        baseNormalSimpleCreator.y.set(yPortion);

        SimpleMonsterCreator baseHardSimpleCreator = new SimpleMonsterCreator();
        // The hard base also underlies the creators used by the nightmare and insane waves, so
        // those two tiers have no creator parameters of their own.
        baseHardSimpleCreator.count.set(hardSimpleAmount);
        baseHardSimpleCreator.duration.set(hardSimpleDuration);
        baseHardSimpleCreator.steps.set(hardSimpleWaveSteps);
        baseHardSimpleCreator.y.set(yPortion);

        //<editor-fold desc="simple">
        SimpleMonsterCreator easySimpleScatteredCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // Each creator below is built from a base through the constructor, then sets x plus
        // whichever of count, steps or duration it changes. Fields it does not set stay as the
        // constructor left them.
        easySimpleScatteredCreator.x.set(scatteredXPortion);

        SimpleMonsterCreator easyWavyScatteredCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // The scattered wavy creator sets both steps and duration. The center, left and right wavy
        // creators further down set only steps, so they keep the base duration of 4 to 6.
        easyWavyScatteredCreator.x.set(scatteredXPortion);
        easyWavyScatteredCreator.steps.set(easyWavyWaveSteps);
        easyWavyScatteredCreator.duration.set(easyWavyDuration);

        SimpleMonsterCreator easyBunchCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // A bunch is a scattered creator whose count rises from the base 1–2 to 4–6; its steps and
        // duration stay at the simple values.
        easyBunchCreator.x.set(scatteredXPortion);
        easyBunchCreator.count.set(4, 6);

        SimpleMonsterCreator easyWavyBunchCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // The wavy bunch combines a raised count of 3–5 with the wavy steps and duration.
        easyWavyBunchCreator.x.set(scatteredXPortion);
        easyWavyBunchCreator.count.set(3, 5);
        easyWavyBunchCreator.steps.set(easyWavyWaveSteps);
        easyWavyBunchCreator.duration.set(easyWavyDuration);

        SimpleMonsterCreator easySimpleCenterCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // The center, left and right simple creators differ only in their x interval, and waves
        // list them together to cover all three parts of the span.
        easySimpleCenterCreator.x.set(centerXPortion);

        SimpleMonsterCreator easySimpleLeftCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        easySimpleLeftCreator.x.set(leftXPortion);

        SimpleMonsterCreator easySimpleRightCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        easySimpleRightCreator.x.set(rightXPortion);
        //</editor-fold>

        //<editor-fold desc="wavy">
        SimpleMonsterCreator easyWavyCenterCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // With steps 5–7 and the inherited duration 4–6, these three are the easy tier's wavy
        // creators for the three x parts.
        easyWavyCenterCreator.x.set(centerXPortion);
        easyWavyCenterCreator.steps.set(easyWavyWaveSteps);

        SimpleMonsterCreator easyWavyLeftCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        easyWavyLeftCreator.x.set(leftXPortion);
        easyWavyLeftCreator.steps.set(easyWavyWaveSteps);

        SimpleMonsterCreator easyWavyRightCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        easyWavyRightCreator.x.set(rightXPortion);
        easyWavyRightCreator.steps.set(easyWavyWaveSteps);
        //</editor-fold>

        //<editor-fold desc="pre-boss">
        SimpleMonsterCreator easyPreBossCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // The pre-boss creator matches the wavy scattered creator except for its count, which
        // rises to 2–5.
        easyPreBossCreator.x.set(scatteredXPortion);
        easyPreBossCreator.steps.set(easyWavyWaveSteps);
        easyPreBossCreator.count.set(2, 5);
        easyPreBossCreator.duration.set(easyWavyDuration);
        //</editor-fold>

        //<editor-fold desc="boss">
        SimpleMonsterCreator easyBossCreator = new SimpleMonsterCreator(baseEasySimpleCreator);
        // The boss creator matches the pre-boss creator in x, steps and count, but its duration of
        // 4–5 is narrower and lower than the wavy 6–8.
        easyBossCreator.x.set(scatteredXPortion);
        easyBossCreator.steps.set(easyWavyWaveSteps);
        easyBossCreator.duration.set(4f, 5f);
        easyBossCreator.count.set(2, 5);
        //</editor-fold>

        SimpleMonsterCreator normalSimpleScatteredCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        // The normal creators repeat the easy set one for one on the normal base, so a given name
        // suffix means the same overrides in every tier.
        normalSimpleScatteredCreator.x.set(scatteredXPortion);

        SimpleMonsterCreator normalWavyScatteredCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalWavyScatteredCreator.x.set(scatteredXPortion);
        normalWavyScatteredCreator.steps.set(normalWavyWaveSteps);
        normalWavyScatteredCreator.duration.set(normalWavyDuration);

        SimpleMonsterCreator normalBunchCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalBunchCreator.x.set(scatteredXPortion);
        // Normal uses 5–7 for both the simple bunch and the wavy bunch, where easy uses 4–6 and
        // 3–5.
        normalBunchCreator.count.set(5, 7);

        SimpleMonsterCreator normalWavyBunchCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalWavyBunchCreator.x.set(scatteredXPortion);
        normalWavyBunchCreator.count.set(5, 7);
        normalWavyBunchCreator.steps.set(normalWavyWaveSteps);
        normalWavyBunchCreator.duration.set(normalWavyDuration);

        SimpleMonsterCreator normalSimpleCenterCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalSimpleCenterCreator.x.set(centerXPortion);

        SimpleMonsterCreator normalSimpleLeftCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalSimpleLeftCreator.x.set(leftXPortion);

        SimpleMonsterCreator normalSimpleRightCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalSimpleRightCreator.x.set(rightXPortion);

        SimpleMonsterCreator normalWavyCenterCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalWavyCenterCreator.x.set(centerXPortion);
        normalWavyCenterCreator.steps.set(normalWavyWaveSteps);

        SimpleMonsterCreator normalWavyLeftCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalWavyLeftCreator.x.set(leftXPortion);
        normalWavyLeftCreator.steps.set(normalWavyWaveSteps);

        SimpleMonsterCreator normalWavyRightCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalWavyRightCreator.x.set(rightXPortion);
        normalWavyRightCreator.steps.set(normalWavyWaveSteps);

        SimpleMonsterCreator normalPreBossCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalPreBossCreator.x.set(scatteredXPortion);
        normalPreBossCreator.steps.set(normalWavyWaveSteps);
        // The normal pre-boss creator counts 7–10 and keeps the wavy duration of 5–7.
        normalPreBossCreator.count.set(7, 10);
        normalPreBossCreator.duration.set(normalWavyDuration);

        SimpleMonsterCreator normalBossCreator = new SimpleMonsterCreator(baseNormalSimpleCreator);
        normalBossCreator.x.set(scatteredXPortion);
        normalBossCreator.steps.set(normalWavyWaveSteps);
        // The normal boss creator takes a duration of 3–4 and a count of 5–8, whose upper bound is
        // below the pre-boss creator's 10.
        normalBossCreator.duration.set(3f, 4f);
        normalBossCreator.count.set(5, 8);

        // The hard creators follow the same pattern on the hard base and are reused unchanged by
        // the nightmare and insane waves.
        SimpleMonsterCreator hardSimpleScatteredCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardSimpleScatteredCreator.x.set(scatteredXPortion);

        SimpleMonsterCreator hardWavyScatteredCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardWavyScatteredCreator.x.set(scatteredXPortion);
        hardWavyScatteredCreator.steps.set(hardWavyWaveSteps);
        hardWavyScatteredCreator.duration.set(hardWavyDuration);

        SimpleMonsterCreator hardBunchCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardBunchCreator.x.set(scatteredXPortion);
        // Both hard bunches take a count of 2–7. The lower bound is under the easy and normal
        // bunches' lower bounds, and the upper bound of 7 matches normal's.
        hardBunchCreator.count.set(2, 7);

        SimpleMonsterCreator hardWavyBunchCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardWavyBunchCreator.x.set(scatteredXPortion);
        hardWavyBunchCreator.count.set(2, 7);
        hardWavyBunchCreator.steps.set(hardWavyWaveSteps);
        hardWavyBunchCreator.duration.set(hardWavyDuration);

        SimpleMonsterCreator hardSimpleCenterCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardSimpleCenterCreator.x.set(centerXPortion);

        SimpleMonsterCreator hardSimpleLeftCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardSimpleLeftCreator.x.set(leftXPortion);

        SimpleMonsterCreator hardSimpleRightCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardSimpleRightCreator.x.set(rightXPortion);

        SimpleMonsterCreator hardWavyCenterCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardWavyCenterCreator.x.set(centerXPortion);
        hardWavyCenterCreator.steps.set(hardWavyWaveSteps);

        SimpleMonsterCreator hardWavyLeftCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardWavyLeftCreator.x.set(leftXPortion);
        hardWavyLeftCreator.steps.set(hardWavyWaveSteps);

        SimpleMonsterCreator hardWavyRightCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardWavyRightCreator.x.set(rightXPortion);
        hardWavyRightCreator.steps.set(hardWavyWaveSteps);

        SimpleMonsterCreator hardPreBossCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardPreBossCreator.x.set(scatteredXPortion);
        hardPreBossCreator.steps.set(hardWavyWaveSteps);
        // The hard pre-boss creator counts 12–15 and keeps the hard wavy duration of 4–6.
        hardPreBossCreator.count.set(12, 15);
        hardPreBossCreator.duration.set(hardWavyDuration);

        SimpleMonsterCreator hardBossCreator = new SimpleMonsterCreator(baseHardSimpleCreator);
        hardBossCreator.x.set(scatteredXPortion);
        hardBossCreator.steps.set(hardWavyWaveSteps);
        // A count of 13–16 makes hard the only tier whose boss count sits above its pre-boss
        // count; easy's two are equal and normal's boss count is lower.
        hardBossCreator.duration.set(3f, 4f);
        hardBossCreator.count.set(13, 16);

        //<editor-fold desc="defined easy rows">
        Monster.MonsterType[] easyRow1MonsterTypes = { redAlienMonster };

        // A wave type takes a float array, the monster types it may use and the creators it may
        // use. The float array's length does not follow the creator count: this wave has one value
        // and one creator, the next has two of each, and the third has four values with two
        // creators.
        MonsterWave.MonsterWaveType easyRow1Wave1 =  new MonsterWave.MonsterWaveType(
                new float[] { 0 }, easyRow1MonsterTypes, new MonsterBlock.MonsterCreator[] { easySimpleScatteredCreator });

        MonsterWave.MonsterWaveType easyRow1Wave2 =  new MonsterWave.MonsterWaveType(
                new float[] { 1, 2 },
                easyRow1MonsterTypes, new MonsterBlock.MonsterCreator[] { easySimpleScatteredCreator, easyWavyScatteredCreator });

        MonsterWave.MonsterWaveType easyRow1Wave3 =  new MonsterWave.MonsterWaveType(
                new float[] { 1, 1, 1, 2 },
                easyRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] { easySimpleLeftCreator, easySimpleRightCreator });

        // Wave 4 is the first easy wave to mix creator kinds (wavy left, simple center, wavy
        // right), and at eight values it has the longest float array in row 1.
        MonsterWave.MonsterWaveType easyRow1Wave4 =  new MonsterWave.MonsterWaveType(
                new float[] { 2, 2, 1.5f, 1.5f, 1.5f, 1, 0.5f, 0.5f },
                easyRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] { easyWavyLeftCreator, easySimpleCenterCreator, easyWavyRightCreator });

        // The last row-1 wave lists only the bunch creator.
        MonsterWave.MonsterWaveType easyRow1Wave5 =  new MonsterWave.MonsterWaveType(
                new float[] { 2, 2, 2 },
                easyRow1MonsterTypes, new MonsterBlock.MonsterCreator[] { easyBunchCreator });

        // In the easy, normal, nightmare and insane tiers each row's type array adds one type to
        // the previous row's. Hard is the exception noted at its row 3.
        Monster.MonsterType[] easyRow2MonsterTypes = { redAlienMonster, yellowAlienMonster };

        // Lists four creators, two simple and two wavy, for the center and scattered placements.
        MonsterWave.MonsterWaveType easyRow2Wave1 =  new MonsterWave.MonsterWaveType(
                new float[] { 1, 0, 2, 0, 0, 1.5f },
                easyRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] { easySimpleCenterCreator, easyWavyCenterCreator,
                        easySimpleScatteredCreator, easyWavyScatteredCreator });

        // Waves 2 and 3 of row 2 list the same six creators in the same order. They differ only in
        // their float arrays, where wave 3 carries smaller nonzero values (1 and 0.5 against 2 and
        // 1.5).
        MonsterWave.MonsterWaveType easyRow2Wave2 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 0, 2, 0, 0, 1.5f, 0 },
                easyRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyCenterCreator, easyWavyScatteredCreator,
                        easyWavyLeftCreator, easySimpleLeftCreator,
                        easyWavyRightCreator, easySimpleRightCreator
                });

        MonsterWave.MonsterWaveType easyRow2Wave3 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 0, 1, 0, 0, 0.5f, 0 },
                easyRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyCenterCreator, easyWavyScatteredCreator,
                        easyWavyLeftCreator, easySimpleLeftCreator,
                        easyWavyRightCreator, easySimpleRightCreator
                });

        // Wave 4 uses only the wavy bunch creator.
        MonsterWave.MonsterWaveType easyRow2Wave4 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 4, 0, 1, 3, 0 },
                easyRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyBunchCreator
                });

        Monster.MonsterType[] easyRow3MonsterTypes = { redAlienMonster, yellowAlienMonster, greenZombieAlienMonster };

        // Row 3's first three waves reuse row 2's creator lists with new float arrays and the
        // three-type array.
        MonsterWave.MonsterWaveType easyRow3Wave1 =  new MonsterWave.MonsterWaveType(
                new float[] { 1, 0, 1, 2, 0, 0, 1.5f, 0 },
                easyRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] { easySimpleCenterCreator, easyWavyCenterCreator,
                        easySimpleScatteredCreator, easyWavyScatteredCreator });

        MonsterWave.MonsterWaveType easyRow3Wave2 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 0, 1.5f, 0, 0, 1, 0, 0.5f, 0 },
                easyRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyCenterCreator, easyWavyScatteredCreator,
                        easyWavyLeftCreator, easySimpleLeftCreator,
                        easyWavyRightCreator, easySimpleRightCreator
                });

        MonsterWave.MonsterWaveType easyRow3Wave3 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 0, 1, 0, 0, 0.5f, 0, 0, 0 },
                easyRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyCenterCreator, easyWavyScatteredCreator,
                        easyWavyLeftCreator, easySimpleLeftCreator,
                        easyWavyRightCreator, easySimpleRightCreator
                });

        MonsterWave.MonsterWaveType easyRow3Wave4 =  new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 0, 0, 3, 0, 0, 0 },
                easyRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyWavyBunchCreator
                });

        // The pre-boss wave has the same float array as wave 4, {0, 2, 0, 0, 3, 0, 0, 0}; only the
        // creator differs.
        MonsterWave.MonsterWaveType easyRow3PreBossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 0, 0, 3, 0, 0, 0 },
                easyRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyPreBossCreator
                });

        // This one-type array is used by easyRow3BossWave and by all four normal row-1 waves.
        Monster.MonsterType[] easyRow4BossTypes = { purple3EyesMonster };

        // The easy boss wave is the only easy wave that does not use a row type array; it pairs
        // the single boss type with the boss creator.
        MonsterWave.MonsterWaveType easyRow3BossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 3, 0, 1, 4, 0, 1, 2 },
                easyRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        easyBossCreator
                });
        //</editor-fold>

        //<editor-fold desc="defined normal rows">
        MonsterWave.MonsterWaveType normalRow1Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1.5f, 0, 2, 0, 2 },
                easyRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalSimpleCenterCreator,
                        normalSimpleLeftCreator,
                        normalSimpleRightCreator
                });

        // Normal row 1, including the wave above, takes its types from easyRow4BossTypes, so
        // section 2 opens with the same single type that ends section 1.
        MonsterWave.MonsterWaveType normalRow1Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 2, 3 },
                easyRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalSimpleCenterCreator,
                        normalWavyLeftCreator,
                        normalWavyRightCreator
                });

        MonsterWave.MonsterWaveType normalRow1Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 0, 1, 2, 3 },
                easyRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator,
                        normalWavyLeftCreator,
                        normalWavyRightCreator
                });

        // Normal row 1 ends with a bunch-only wave.
        MonsterWave.MonsterWaveType normalRow1Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 4, 0, 1 },
                easyRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalBunchCreator
                });

        // Normal rows 2 and 3 keep the index-3 type and each add one more type.
        Monster.MonsterType[] normalRow2MonsterTypes = { purple3EyesMonster, sandFatMonster };

        MonsterWave.MonsterWaveType normalRow2Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 0, 0, 2.5f, 1 },
                normalRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalSimpleCenterCreator, normalWavyLeftCreator, normalWavyRightCreator
                });

        MonsterWave.MonsterWaveType normalRow2Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0, 1, 3, 0, 1, 1.5f },
                normalRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator, normalWavyLeftCreator, normalWavyRightCreator,
                        normalWavyScatteredCreator
                });

        MonsterWave.MonsterWaveType normalRow2Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 3, 0, 1, 0, 1 },
                normalRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyScatteredCreator,
                        normalWavyLeftCreator, normalWavyRightCreator
                });

        MonsterWave.MonsterWaveType normalRow2Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2.5f, 1.5f, 1, 0, 2.5f, 2 },
                normalRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyBunchCreator
                });

        Monster.MonsterType[] normalRow3MonsterTypes = { purple3EyesMonster, sandFatMonster, blackOneEyeMonster };

        MonsterWave.MonsterWaveType normalRow3Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 2, 1, 0, 1.5f, 1, 1 },
                normalRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator, normalWavyLeftCreator, normalWavyRightCreator
                });

        MonsterWave.MonsterWaveType normalRow3Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 3, 0, 1, 1, 1, 1.5f },
                normalRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator, normalWavyLeftCreator, normalWavyRightCreator,
                        normalWavyScatteredCreator
                });

        MonsterWave.MonsterWaveType normalRow3Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0, 1, 2.5f, 0, 1, 1.5f, 1, 1 },
                normalRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator, normalWavyLeftCreator, normalWavyRightCreator,
                        normalWavyScatteredCreator
                });

        // Unlike every other pre-boss wave, this one lists the four normal wavy creators together
        // with normalPreBossCreator, five creators in all.
        MonsterWave.MonsterWaveType normalRow3PreBossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1.5f, 0, 1, 0, 0, 1, 1 },
                normalRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalWavyCenterCreator, normalWavyLeftCreator, normalWavyRightCreator,
                        normalWavyScatteredCreator,
                        normalPreBossCreator
                });

        // The normal boss array holds the index-5 type, which row 3 already uses and which hard
        // row 1 then uses alone.
        Monster.MonsterType[] normalRow4BossTypes = { blackOneEyeMonster };

        // Lists only the normal boss creator, with a nine-value float array.
        MonsterWave.MonsterWaveType normalRow3BossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 3.5f, 1, 1, 0, 1, 1.5f, 1.5f },
                normalRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        normalBossCreator
                });
        //</editor-fold>

        //<editor-fold desc="defined hard rows">
        Monster.MonsterType[] hardRow1MonsterTypes = { blackOneEyeMonster };

        // Nightmare row 1 and insane row 1 reuse hard row 1's float arrays and creators value for
        // value; only the type array changes.
        MonsterWave.MonsterWaveType hardRow1Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 3.5f, 0, 0, 2, 0.5f },
                hardRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardSimpleLeftCreator,
                        hardSimpleRightCreator
                });

        MonsterWave.MonsterWaveType hardRow1Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 3, 1, 2, 1, 1, 1 },
                hardRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow1Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 2, 2, 1, 0, 1, 2, 1 },
                hardRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow1Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 1, 1, 0, 1, 1, 1.5f },
                hardRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBunchCreator
                });

        // Hard row 2 keeps the index-5 type and adds index 6. Its four waves are likewise repeated
        // exactly by nightmare row 2 and insane row 2.
        Monster.MonsterType[] hardRow2MonsterTypes = { blackOneEyeMonster, greenFatMonster };

        MonsterWave.MonsterWaveType hardRow2Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1.5f, 0.5f },
                hardRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow2Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1.5f, 3.5f, 0, 1, 1.5f, 1, 0.5f },
                hardRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow2Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1, 2, 1, 1, 1, 0 },
                hardRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow2Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1.5f, 0, 1, 4, 0, 0, 1, 1, 1, 1 },
                hardRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyBunchCreator
                });

        // Hard row 3 is the only row that drops a type: it pairs index 6 with index 7 and leaves
        // out index 5.
        Monster.MonsterType[] hardRow3MonsterTypes = { greenFatMonster, wormMonster };

        // Hard row 3's waves 1 and 2 reappear unchanged in nightmare row 3 and insane row 3; wave
        // 3 reappears unchanged only in insane row 3.
        MonsterWave.MonsterWaveType hardRow3Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1.5f, 0.5f, 0.5f, 1 },
                hardRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow3Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1, 1.5f, 2, 0.5f, 1, 1.5f, 1, 0.5f },
                hardRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType hardRow3Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1, 2, 1, 1, 0.5f, 1, 0 },
                hardRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        // The hard pre-boss wave pairs ten floats with the single hard pre-boss creator. Nightmare
        // and insane use the same creator with shorter arrays of seven and five values.
        MonsterWave.MonsterWaveType hardRow3PreBossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0, 0, 1, 1.5f, 1, 1, 1.5f, 1 },
                hardRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardPreBossCreator
                });

        Monster.MonsterType[] hardRow4BossTypes = { wormMonster };

        // At nineteen values this is the longest float array in the build. The wave uses only the
        // index-7 type and the hard boss creator.
        MonsterWave.MonsterWaveType hardRow3BossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1, 3, 0, 0.5f, 0.5f, 1, 4, 0, 0, 1, 1, 1, 1, 0.5f, 1 },
                hardRow4BossTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBossCreator
                });
        //</editor-fold>

        //<editor-fold desc="defined nightmare rows">
        Monster.MonsterType[] nightmareRow1MonsterTypes = { hornHairMonster };

        // Nightmare row 1 differs from hard row 1 only in its type array, which holds index 8
        // alone.
        MonsterWave.MonsterWaveType nightmareRow1Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 3.5f, 0, 0, 2, 0.5f },
                nightmareRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardSimpleLeftCreator,
                        hardSimpleRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow1Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 3, 1, 2, 1, 1, 1 },
                nightmareRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow1Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 2, 2, 1, 0, 1, 2, 1 },
                nightmareRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow1Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 1, 1, 0, 1, 1, 1.5f },
                nightmareRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBunchCreator
                });

        // Nightmare row 2 pairs index 8 with index 9 and otherwise copies hard row 2 wave for
        // wave.
        Monster.MonsterType[] nightmareRow2MonsterTypes = { hornHairMonster, devilMonster };

        MonsterWave.MonsterWaveType nightmareRow2Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1.5f, 0.5f },
                nightmareRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow2Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1.5f, 3.5f, 0, 1, 1.5f, 1, 0.5f },
                nightmareRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow2Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1, 2, 1, 1, 1, 0 },
                nightmareRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow2Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1.5f, 0, 1, 4, 0, 0, 1, 1, 1, 1 },
                nightmareRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyBunchCreator
                });

        Monster.MonsterType[] nightmareRow3MonsterTypes = { hornHairMonster, devilMonster, yellowDottedMonster };

        MonsterWave.MonsterWaveType nightmareRow3Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1.5f, 0.5f, 0.5f, 1 },
                nightmareRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType nightmareRow3Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1, 1.5f, 2, 0.5f, 1, 1.5f, 1, 0.5f },
                nightmareRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        // Nightmare wave 3 has its own eight-value array, while waves 1 and 2 copy hard row 3's
        // arrays.
        MonsterWave.MonsterWaveType nightmareRow3Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1, 0.5f, 1, 0 },
                nightmareRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        // The nightmare pre-boss wave uses the full three-type row array and not a separate boss
        // array.
        MonsterWave.MonsterWaveType nightmareRow3PreBossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0, 1.5f, 1, 1.5f, 1 },
                nightmareRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardPreBossCreator
                });

        // The nightmare and insane boss waves draw from their row's three types, whereas the easy,
        // normal and hard boss waves each use a one-type array.
        MonsterWave.MonsterWaveType nightmareRow3BossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0, 3, 0.5f, 4, 0, 1, 0.5f, 1 },
                nightmareRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBossCreator
                });
        //</editor-fold>

        //<editor-fold desc="defined insane rows">
        Monster.MonsterType[] insaneRow1MonsterTypes = { brownZombieMonster };

        // Insane row 1 repeats hard row 1's floats and creators, with index 11 as its only type.
        MonsterWave.MonsterWaveType insaneRow1Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 3.5f, 0, 0, 2, 0.5f },
                insaneRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardSimpleLeftCreator,
                        hardSimpleRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow1Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 3, 1, 2, 1, 1, 1 },
                insaneRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardSimpleCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow1Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 2, 2, 1, 0, 1, 2, 1 },
                insaneRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow1Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 2, 1, 1, 0, 1, 1, 1.5f },
                insaneRow1MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBunchCreator
                });

        // Insane row 2 pairs index 11 with index 12 and copies hard row 2 wave for wave.
        Monster.MonsterType[] insaneRow2MonsterTypes = { brownZombieMonster, unihornMonster };

        MonsterWave.MonsterWaveType insaneRow2Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1.5f, 0.5f },
                insaneRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow2Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1.5f, 3.5f, 0, 1, 1.5f, 1, 0.5f },
                insaneRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow2Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 0, 1, 2, 1, 1, 1, 0 },
                insaneRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow2Wave4 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1.5f, 0, 1, 4, 0, 0, 1, 1, 1, 1 },
                insaneRow2MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyBunchCreator
                });

        Monster.MonsterType[] insaneRow3MonsterTypes = { brownZombieMonster, unihornMonster, iconicMonster };

        MonsterWave.MonsterWaveType insaneRow3Wave1 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1.5f, 0.5f, 0.5f, 1 },
                insaneRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow3Wave2 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1, 1.5f, 2, 0.5f, 1, 1.5f, 1, 0.5f },
                insaneRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        MonsterWave.MonsterWaveType insaneRow3Wave3 = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 0.5f, 0, 1, 2, 1, 1, 0.5f, 1, 0 },
                insaneRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardWavyScatteredCreator,
                        hardWavyCenterCreator,
                        hardWavyLeftCreator,
                        hardWavyRightCreator
                });

        // At five values this is the shortest of the three pre-boss arrays that share
        // hardPreBossCreator.
        MonsterWave.MonsterWaveType insaneRow3PreBossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 1, 1, 1.5f, 1 },
                insaneRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardPreBossCreator
                });

        // Shares hardBossCreator with the hard and nightmare boss waves; only the floats and the
        // types differ.
        MonsterWave.MonsterWaveType insaneRow3BossWave = new MonsterWave.MonsterWaveType(
                new float[] { 0, 3, 0, 0.5f, 1, 4, 0, 1 },
                insaneRow3MonsterTypes,
                new MonsterBlock.MonsterCreator[] {
                        hardBossCreator
                });
        //</editor-fold>

        //<editor-fold desc="levels of section 1">
        float[] easyLevel1DelayWavesTimes = new float[] { 2, 0, 1, 0, 1 };

        // levelWaves is a single local reassigned for each level. Each assignment creates a new
        // array, so a LevelData built from an earlier value keeps its own array and is not
        // affected.
        MonsterWave.MonsterWaveType[] levelWaves =
                { easyRow1Wave1, easyRow1Wave1,
                        easyRow1Wave2, easyRow1Wave1,
                        easyRow1Wave2 };

        // LevelData takes the wave order, the delay array, an integer, the tier's item array and a
        // float. In every level built here the delay array has exactly one entry per wave and
        // starts with 2; to keep that pairing, add a delay at the same position whenever a wave is
        // added.
        LevelData easyLevel1Data = new LevelData(
                levelWaves, easyLevel1DelayWavesTimes,
                1, easyItemDatas, 0.2f);

        // Levels 1 to 3 all use row-1 waves and grow from five to eight waves. Level 3 is the
        // first to end with the row's bunch-only wave.
        float[] easyLevel2DelayWavesTimes = new float[] { 2, 0, 1, 1, 0, 1 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow1Wave1, easyRow1Wave2,
                easyRow1Wave2, easyRow1Wave3,
                easyRow1Wave2, easyRow1Wave3
        };

        LevelData easyLevel2Data = new LevelData(
                levelWaves, easyLevel2DelayWavesTimes,
                1, easyItemDatas, 0.2f);

        float[] easyLevel3DelayWavesTimes = new float[] { 2, 0, 1, 0, 0, 1, 1, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow1Wave1,
                easyRow1Wave2, easyRow1Wave3,
                easyRow1Wave3, easyRow1Wave2,
                easyRow1Wave3, easyRow1Wave4,
                easyRow1Wave5
        };

        LevelData easyLevel3Data = new LevelData(
                levelWaves, easyLevel3DelayWavesTimes,
                1, easyItemDatas, 0.2f);

        float[] easyLevel4DelayWavesTimes = new float[] { 2, 0, 1, 0, 1 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow2Wave1, easyRow2Wave1,
                easyRow2Wave2, easyRow2Wave1,
                easyRow2Wave2
        };

        // The integer argument runs 1, 1, 1, 2, 2, 2, 3, 3, 4 over the nine easy levels, following
        // the wave row except at level 9, which takes 4.
        LevelData easyLevel4Data = new LevelData(
                levelWaves, easyLevel4DelayWavesTimes,
                2, easyItemDatas, 0.2f);

        float[] easyLevel5DelayWavesTimes = new float[] { 2, 0, 1, 1, 0, 1 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow2Wave1, easyRow2Wave2,
                easyRow2Wave2, easyRow2Wave3,
                easyRow2Wave2, easyRow2Wave3
        };

        LevelData easyLevel5Data = new LevelData(
                levelWaves, easyLevel5DelayWavesTimes,
                2, easyItemDatas, 0.2f);

        float[] easyLevel6DelayWavesTimes = new float[] { 2, 0, 1, 0, 0, 1, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow2Wave1,
                easyRow2Wave2, easyRow2Wave3,
                easyRow2Wave3, easyRow2Wave2,
                easyRow2Wave3, easyRow2Wave3,
                easyRow2Wave4
        };

        LevelData easyLevel6Data = new LevelData(
                levelWaves, easyLevel6DelayWavesTimes,
                2, easyItemDatas, 0.2f);

        float[] easyLevel7DelayWavesTimes = new float[] { 2, 0, 1, 0, 1, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow3Wave1, easyRow3Wave1,
                easyRow3Wave2, easyRow3Wave1,
                easyRow3Wave2, easyRow3Wave2,
        };

        LevelData easyLevel7Data = new LevelData(
                levelWaves, easyLevel7DelayWavesTimes,
                3, easyItemDatas, 0.2f);

        float[] easyLevel8DelayWavesTimes = new float[] { 2, 0, 0, 1, 1, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow3Wave1, easyRow3Wave2,
                easyRow3Wave3, easyRow3Wave2,
                easyRow3Wave3, easyRow3Wave3
        };

        LevelData easyLevel8Data = new LevelData(
                levelWaves, easyLevel8DelayWavesTimes,
                3, easyItemDatas, 0.2f);

        // Level 9 closes section 1 with twelve waves, ending on the pre-boss and boss waves; it is
        // the only easy level that uses either of them.
        float[] easyLevel9DelayWavesTimes = new float[] { 2, 0, 1, 0, 1, 0, 0, 1, 1, 0, 1, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                easyRow3Wave1,
                easyRow3Wave2, easyRow3Wave3,
                easyRow3Wave2, easyRow3Wave3,
                easyRow3Wave3, easyRow3Wave2,
                easyRow3Wave3, easyRow3Wave4,
                easyRow3Wave3, easyRow3PreBossWave,
                easyRow3BossWave
        };

        // The float argument is 0.2 for all nine easy levels, 0.15 throughout section 2 and 0.1
        // throughout sections 3 to 5.
        LevelData easyLevel9Data = new LevelData(
                levelWaves, easyLevel9DelayWavesTimes,
                4, easyItemDatas, 0.2f);
        //</editor-fold>

        //<editor-fold desc="levels of section 2">
        float[] normalLevel10DelayWavesTimes = new float[] { 2, 1, 1, 0, 0 };

        // Section 2 follows section 1's layout with three levels per row. The third level of rows
        // 1 and 2 ends with that row's bunch-only wave, and level 18 ends with the pre-boss and
        // boss waves.
        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow1Wave1, normalRow1Wave2,
                normalRow1Wave1, normalRow1Wave2,
                normalRow1Wave2
        };

        // Over section 2 the integer runs 4, 4, 4, 5, 5, 5, 6, 6, 6.
        LevelData normalLevel10Data = new LevelData(
                levelWaves, normalLevel10DelayWavesTimes,
                4, normalItemDatas, 0.15f);

        float[] normalLevel11DelayWavesTimes = new float[] { 2, 0, 0, 1, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow1Wave1, normalRow1Wave2,
                normalRow1Wave3, normalRow1Wave2,
                normalRow1Wave3, normalRow1Wave3
        };

        LevelData normalLevel11Data = new LevelData(
                levelWaves, normalLevel11DelayWavesTimes,
                4, normalItemDatas, 0.15f);

        float[] normalLevel12DelayWavesTimes = new float[] { 2, 0, 1, 1, 0, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow1Wave1,
                normalRow1Wave2, normalRow1Wave3,
                normalRow1Wave2, normalRow1Wave3,
                normalRow1Wave3, normalRow1Wave4
        };

        LevelData normalLevel12Data = new LevelData(
                levelWaves, normalLevel12DelayWavesTimes,
                4, normalItemDatas, 0.15f);

        float[] normalLevel13DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow2Wave1, normalRow2Wave1,
                normalRow2Wave2, normalRow2Wave1,
                normalRow2Wave2, normalRow2Wave2
        };

        LevelData normalLevel13Data = new LevelData(
                levelWaves, normalLevel13DelayWavesTimes,
                5, normalItemDatas, 0.15f);

        float[] normalLevel14DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow2Wave1, normalRow2Wave2,
                normalRow2Wave3, normalRow2Wave2,
                normalRow2Wave3, normalRow2Wave3
        };

        LevelData normalLevel14Data = new LevelData(
                levelWaves, normalLevel14DelayWavesTimes,
                5, normalItemDatas, 0.15f);

        float[] normalLevel15DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 2, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow2Wave1,
                normalRow2Wave2, normalRow2Wave3,
                normalRow2Wave3, normalRow2Wave2,
                normalRow2Wave3, normalRow2Wave3,
                normalRow2Wave4
        };

        LevelData normalLevel15Data = new LevelData(
                levelWaves, normalLevel15DelayWavesTimes,
                5, normalItemDatas, 0.15f);

        float[] normalLevel16DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow3Wave1, normalRow3Wave2,
                normalRow3Wave2, normalRow3Wave1,
                normalRow3Wave2, normalRow3Wave2,
                normalRow3Wave2
        };

        LevelData normalLevel16Data = new LevelData(
                levelWaves, normalLevel16DelayWavesTimes,
                6, normalItemDatas, 0.15f);

        float[] normalLevel17DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 2, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow3Wave1, normalRow3Wave2, normalRow3Wave3,
                normalRow3Wave2, normalRow3Wave3, normalRow3Wave3,
                normalRow3Wave3
        };

        LevelData normalLevel17Data = new LevelData(
                levelWaves, normalLevel17DelayWavesTimes,
                6, normalItemDatas, 0.15f);

        // Level 18 has ten waves and, like level 9, ends on one pre-boss wave followed by the boss
        // wave.
        float[] normalLevel18DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 1, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                normalRow3Wave1,
                normalRow3Wave2, normalRow3Wave3,
                normalRow3Wave3, normalRow3Wave2,
                normalRow3Wave3, normalRow3Wave3,
                normalRow3Wave3, normalRow3PreBossWave,
                normalRow3BossWave
        };

        LevelData normalLevel18Data = new LevelData(
                levelWaves, normalLevel18DelayWavesTimes,
                6, normalItemDatas, 0.15f);
        //</editor-fold>

        //<editor-fold desc="levels of section 3">
        float[] hardLevel19DelayWavesTimes = new float[] { 2, 0, 1, 0, 0 };

        // Section 3 switches to the hard item array and to the integer 7 and float 0.1, which
        // every level in sections 3 to 5 passes.
        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow1Wave1, hardRow1Wave2,
                hardRow1Wave1, hardRow1Wave2,
                hardRow1Wave2
        };

        LevelData hardLevel19Data = new LevelData(
                levelWaves, hardLevel19DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] hardLevel20DelayWavesTimes = new float[] { 2, 0, 0, 1, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow1Wave1, hardRow1Wave2,
                hardRow1Wave3,hardRow1Wave2,
                hardRow1Wave3, hardRow1Wave3
        };

        LevelData hardLevel20Data = new LevelData(
                levelWaves, hardLevel20DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] hardLevel21DelayWavesTimes = new float[] { 2, 0, 1, 0, 2, 0, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow1Wave1,
                hardRow1Wave2, hardRow1Wave3,
                hardRow1Wave3, hardRow1Wave2,
                hardRow1Wave3, hardRow1Wave3,
                hardRow1Wave4
        };

        LevelData hardLevel21Data = new LevelData(
                levelWaves, hardLevel21DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        // Levels 22 to 24 switch to the row-2 waves.
        float[] hardLevel22DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow2Wave1, hardRow2Wave2,
                hardRow2Wave2, hardRow2Wave1,
                hardRow2Wave2, hardRow2Wave2,
                hardRow2Wave2
        };

        LevelData hardLevel22Data = new LevelData(
                levelWaves, hardLevel22DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] hardLevel23DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow2Wave1, hardRow2Wave2,
                hardRow2Wave3, hardRow2Wave3,
                hardRow2Wave2, hardRow2Wave3,
                hardRow2Wave3, hardRow2Wave3
        };

        LevelData hardLevel23Data = new LevelData(
                levelWaves, hardLevel23DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        // The 3 sits at the position of the first of the two bunch-only waves that end level 24.
        float[] hardLevel24DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 3, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow2Wave1, hardRow2Wave2,
                hardRow2Wave3, hardRow2Wave3,
                hardRow2Wave2, hardRow2Wave3,
                hardRow2Wave3, hardRow2Wave3,
                hardRow2Wave4, hardRow2Wave4
        };

        LevelData hardLevel24Data = new LevelData(
                levelWaves, hardLevel24DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] hardLevel25DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0 };

        // The trailing comma after the last wave is allowed in Java array initialisers and adds no
        // element, so this level has nine waves to match its nine delays.
        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow3Wave1, hardRow3Wave2,
                hardRow3Wave2, hardRow3Wave2,
                hardRow3Wave1, hardRow3Wave2,
                hardRow3Wave2, hardRow3Wave2,
                hardRow3Wave2,
        };

        LevelData hardLevel25Data = new LevelData(
                levelWaves, hardLevel25DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] hardLevel26DelayWavesTimes = new float[] { 2, 0, 0, 0, 0, 2, 0, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow3Wave1, hardRow3Wave2,
                hardRow3Wave3,hardRow3Wave3,
                hardRow3Wave3,hardRow3Wave2,
                hardRow3Wave3,hardRow3Wave3,
                hardRow3Wave3, hardRow3Wave3
        };

        LevelData hardLevel26Data = new LevelData(
                levelWaves, hardLevel26DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        // Level 27 places the pre-boss wave twice before the boss wave, where levels 9 and 18 have
        // it once. Levels 36 and 45 use the same shape.
        float[] hardLevel27DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0, 2, 0, 3 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                hardRow3Wave1,
                hardRow3Wave2, hardRow3Wave3,
                hardRow3Wave3, hardRow3Wave2,
                hardRow3Wave3, hardRow3Wave3,
                hardRow3Wave3, hardRow3Wave3,
                hardRow3PreBossWave, hardRow3PreBossWave,
                hardRow3BossWave
        };

        LevelData hardLevel27Data = new LevelData(
                levelWaves, hardLevel27DelayWavesTimes,
                7, hardItemDatas, 0.1f);
        //</editor-fold>

        //<editor-fold desc="levels of section 4">
        float[] nightmareLevel28DelayWavesTimes = new float[] { 2, 0, 1, 0, 0 };

        // Section 4 repeats section 3's structure exactly: each delay array equals the hard
        // level's at the same position, and each wave takes the slot of the hard wave with the
        // same row and number.
        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow1Wave1, nightmareRow1Wave2,
                nightmareRow1Wave1, nightmareRow1Wave2,
                nightmareRow1Wave2
        };

        LevelData nightmareLevel28Data = new LevelData(
                levelWaves, nightmareLevel28DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel29DelayWavesTimes = new float[] { 2, 0, 0, 1, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow1Wave1, nightmareRow1Wave2,
                nightmareRow1Wave3, nightmareRow1Wave2,
                nightmareRow1Wave3, nightmareRow1Wave3
        };

        LevelData nightmareLevel29Data = new LevelData(
                levelWaves, nightmareLevel29DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel30DelayWavesTimes = new float[] { 2, 0, 1, 0, 2, 0, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow1Wave1,
                nightmareRow1Wave2, nightmareRow1Wave3,
                nightmareRow1Wave3, nightmareRow1Wave2,
                nightmareRow1Wave3, nightmareRow1Wave3,
                nightmareRow1Wave4
        };

        LevelData nightmareLevel30Data = new LevelData(
                levelWaves, nightmareLevel30DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel31DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow2Wave1, nightmareRow2Wave2,
                nightmareRow2Wave2, nightmareRow2Wave1,
                nightmareRow2Wave2, nightmareRow2Wave2,
                nightmareRow2Wave2
        };

        LevelData nightmareLevel31Data = new LevelData(
                levelWaves, nightmareLevel31DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel32DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow2Wave1, nightmareRow2Wave2,
                nightmareRow2Wave3, nightmareRow2Wave3,
                nightmareRow2Wave2, nightmareRow2Wave3,
                nightmareRow2Wave3, nightmareRow2Wave3
        };

        LevelData nightmareLevel32Data = new LevelData(
                levelWaves, nightmareLevel32DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel33DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 3, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow2Wave1, nightmareRow2Wave2,
                nightmareRow2Wave3, nightmareRow2Wave3,
                nightmareRow2Wave2, nightmareRow2Wave3,
                nightmareRow2Wave3, nightmareRow2Wave3,
                nightmareRow2Wave4, nightmareRow2Wave4
        };

        LevelData nightmareLevel33Data = new LevelData(
                levelWaves, nightmareLevel33DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel34DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow3Wave1, nightmareRow3Wave2,
                nightmareRow3Wave2, nightmareRow3Wave2,
                nightmareRow3Wave1, nightmareRow3Wave2,
                nightmareRow3Wave2, nightmareRow3Wave2,
                nightmareRow3Wave2,
        };

        LevelData nightmareLevel34Data = new LevelData(
                levelWaves, nightmareLevel34DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel35DelayWavesTimes = new float[] { 2, 0, 0, 0, 0, 2, 0, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow3Wave1, nightmareRow3Wave2,
                nightmareRow3Wave3,nightmareRow3Wave3,
                nightmareRow3Wave3,nightmareRow3Wave2,
                nightmareRow3Wave3,nightmareRow3Wave3,
                nightmareRow3Wave3, nightmareRow3Wave3
        };

        LevelData nightmareLevel35Data = new LevelData(
                levelWaves, nightmareLevel35DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] nightmareLevel36DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0, 2, 0, 3 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                nightmareRow3Wave1,
                nightmareRow3Wave2, nightmareRow3Wave3,
                nightmareRow3Wave3, nightmareRow3Wave2,
                nightmareRow3Wave3, nightmareRow3Wave3,
                nightmareRow3Wave3, nightmareRow3Wave3,
                nightmareRow3PreBossWave, nightmareRow3PreBossWave,
                nightmareRow3BossWave
        };

        LevelData nightmareLevel36Data = new LevelData(
                levelWaves, nightmareLevel36DelayWavesTimes,
                7, hardItemDatas, 0.1f);
        //</editor-fold>

        //<editor-fold desc="levels of section 5">
        float[] insaneLevel37DelayWavesTimes = new float[] { 2, 0, 1, 0, 0 };

        // Section 5 repeats the same structure again, with the insane waves and the hard item
        // array.
        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow1Wave1, insaneRow1Wave2,
                insaneRow1Wave1, insaneRow1Wave2,
                insaneRow1Wave2
        };

        LevelData insaneLevel37Data = new LevelData(
                levelWaves, insaneLevel37DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel38DelayWavesTimes = new float[] { 2, 0, 0, 1, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow1Wave1, insaneRow1Wave2,
                insaneRow1Wave3, insaneRow1Wave2,
                insaneRow1Wave3, insaneRow1Wave3
        };

        LevelData insaneLevel38Data = new LevelData(
                levelWaves, insaneLevel38DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel39DelayWavesTimes = new float[] { 2, 0, 1, 0, 2, 0, 0, 2 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow1Wave1,
                insaneRow1Wave2, insaneRow1Wave3,
                insaneRow1Wave3, insaneRow1Wave2,
                insaneRow1Wave3, insaneRow1Wave3,
                insaneRow1Wave4
        };

        LevelData insaneLevel39Data = new LevelData(
                levelWaves, insaneLevel39DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel40DelayWavesTimes = new float[] { 2, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow2Wave1, insaneRow2Wave2,
                insaneRow2Wave2, insaneRow2Wave1,
                insaneRow2Wave2, insaneRow2Wave2,
                insaneRow2Wave2
        };

        LevelData insaneLevel40Data = new LevelData(
                levelWaves, insaneLevel40DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel41DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow2Wave1, insaneRow2Wave2,
                insaneRow2Wave3, insaneRow2Wave3,
                insaneRow2Wave2, insaneRow2Wave3,
                insaneRow2Wave3, insaneRow2Wave3
        };

        LevelData insaneLevel41Data = new LevelData(
                levelWaves, insaneLevel41DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel42DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 3, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow2Wave1, insaneRow2Wave2,
                insaneRow2Wave3, insaneRow2Wave3,
                insaneRow2Wave2, insaneRow2Wave3,
                insaneRow2Wave3, insaneRow2Wave3,
                insaneRow2Wave4, insaneRow2Wave4
        };

        LevelData insaneLevel42Data = new LevelData(
                levelWaves, insaneLevel42DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel43DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow3Wave1, insaneRow3Wave2,
                insaneRow3Wave2, insaneRow3Wave2,
                insaneRow3Wave1, insaneRow3Wave2,
                insaneRow3Wave2, insaneRow3Wave2,
                insaneRow3Wave2,
        };

        LevelData insaneLevel43Data = new LevelData(
                levelWaves, insaneLevel43DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel44DelayWavesTimes = new float[] { 2, 0, 0, 0, 0, 2, 0, 0, 0, 0 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow3Wave1, insaneRow3Wave2,
                insaneRow3Wave3,insaneRow3Wave3,
                insaneRow3Wave3,insaneRow3Wave2,
                insaneRow3Wave3,insaneRow3Wave3,
                insaneRow3Wave3, insaneRow3Wave3
        };

        LevelData insaneLevel44Data = new LevelData(
                levelWaves, insaneLevel44DelayWavesTimes,
                7, hardItemDatas, 0.1f);

        float[] insaneLevel45DelayWavesTimes = new float[] { 2, 0, 0, 0, 2, 0, 0, 0, 0, 2, 0, 3 };

        levelWaves = new MonsterWave.MonsterWaveType[] {
                insaneRow3Wave1,
                insaneRow3Wave2, insaneRow3Wave3,
                insaneRow3Wave3, insaneRow3Wave2,
                insaneRow3Wave3, insaneRow3Wave3,
                insaneRow3Wave3, insaneRow3Wave3,
                insaneRow3PreBossWave, insaneRow3PreBossWave,
                insaneRow3BossWave
        };

        LevelData insaneLevel45Data = new LevelData(
                levelWaves, insaneLevel45DelayWavesTimes,
                7, hardItemDatas, 0.1f);
        //</editor-fold>

        //<editor-fold desc="defined sections">
        SectionData section1Data = new SectionData(sectionIllustrations[0], resources.gameBackground1,
                new LevelData[] {
                easyLevel1Data, easyLevel2Data, easyLevel3Data,
                easyLevel4Data, easyLevel5Data, easyLevel6Data,
                easyLevel7Data, easyLevel8Data, easyLevel9Data });

        // Each SectionData takes one illustration, one background and nine levels in play order.
        // Section n uses illustration index n - 1 and gameBackground n, up to index 4 and
        // gameBackground5 for section 5.
        SectionData section2Data = new SectionData(sectionIllustrations[1], resources.gameBackground2,
                new LevelData[] {
                normalLevel10Data, normalLevel11Data, normalLevel12Data,
                normalLevel13Data, normalLevel14Data, normalLevel15Data,
                normalLevel16Data, normalLevel17Data, normalLevel18Data });

        SectionData section3Data = new SectionData(sectionIllustrations[2], resources.gameBackground3,
                new LevelData[] {
                hardLevel19Data, hardLevel20Data, hardLevel21Data,
                hardLevel22Data, hardLevel23Data, hardLevel24Data,
                hardLevel25Data, hardLevel26Data, hardLevel27Data });

        SectionData section4Data = new SectionData(sectionIllustrations[3], resources.gameBackground4,
                new LevelData[] {
                nightmareLevel28Data, nightmareLevel29Data, nightmareLevel30Data,
                nightmareLevel31Data, nightmareLevel32Data, nightmareLevel33Data,
                nightmareLevel34Data, nightmareLevel35Data, nightmareLevel36Data });

        SectionData section5Data = new SectionData(sectionIllustrations[4], resources.gameBackground5,
                new LevelData[] {
                insaneLevel37Data, insaneLevel38Data, insaneLevel39Data,
                insaneLevel40Data, insaneLevel41Data, insaneLevel42Data,
                insaneLevel43Data, insaneLevel44Data, insaneLevel45Data });

        // A capacity of 5 matches the five adds below, so the libGDX Array never grows. The
        // insertion order is the section order GameData receives.
        Array<SectionData> sections = new Array<SectionData>(5);
        sections.add(section1Data);
        sections.add(section2Data);
        sections.add(section3Data);
        sections.add(section4Data);
        sections.add(section5Data);
        //</editor-fold>

        return new GameData(sections);
    }

}
