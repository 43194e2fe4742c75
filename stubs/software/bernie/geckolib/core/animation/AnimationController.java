// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController.
package software.bernie.geckolib.core.animation;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoAnimatable> {
	private static final Logger LOGGER = LogManager.getLogger("geckolib");
	protected final T animatable;
	protected final String name;
	protected final AnimationStateHandler<T> stateHandler;
	protected final int transitionLength;
	protected State animationState = State.STOPPED;
	protected RawAnimation currentRawAnimation;
	protected String currentAnimation;
	protected boolean needsAnimationReload;
	private double[] stageTicks;
	private long startTick, tick;
	private GeoModel<T> model;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionLength = transitionTickTime;
		this.stateHandler = handler;
	}

	public String getName() {
		return name;
	}

	public State getAnimationState() {
		return animationState;
	}

	// Name of the stage of the current raw animation that is transitioning in, running or last ran; null before any.
	public String getCurrentAnimationName() {
		return currentAnimation;
	}

	public void forceAnimationReset() {
		needsAnimationReload = true;
	}

	// Starts the animation (after a transition of transitionLength ticks) unless it is the one already set;
	// its stages must all be in the model's animation file, else it is logged and not played.
	public void setAnimation(RawAnimation animation) {
		if (!needsAnimationReload && animation.equals(currentRawAnimation))
			return;
		List<RawAnimation.Stage> stages = animation.getAnimationStages();
		double[] ticks = new double[stages.size()];
		for (int i = 0; i < ticks.length; i++) {
			Double length = model.getAnimationTicks(animatable, stages.get(i).animationName());
			if (length == null) {
				LOGGER.error("Unable to find animation: {} for {}", stages.get(i).animationName(), animatable.getClass().getSimpleName());
				return;
			}
			ticks[i] = length;
		}
		currentRawAnimation = animation;
		stageTicks = ticks;
		startTick = tick;
		needsAnimationReload = false;
	}

	// One frame at the given game tick: asks the handler, then derives the state from the time since the start.
	public void process(GeoModel<T> model, AnimationState<T> state, long tick) {
		this.model = model;
		this.tick = tick;
		state.controller = this;
		if (stateHandler.handle(state) == PlayState.STOP || currentRawAnimation == null) {
			animationState = State.STOPPED;
			return;
		}
		double elapsed = tick - startTick - transitionLength;
		animationState = elapsed < 0 ? State.TRANSITIONING : State.STOPPED;
		List<RawAnimation.Stage> stages = currentRawAnimation.getAnimationStages();
		for (int i = 0; i < stageTicks.length; i++) {
			currentAnimation = stages.get(i).animationName();
			if (elapsed < 0)
				return;
			if (stages.get(i).loop() || elapsed < stageTicks[i]) {
				animationState = State.RUNNING;
				return;
			}
			elapsed -= stageTicks[i];
		}
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}

	public enum State {
		RUNNING, TRANSITIONING, PAUSED, STOPPED
	}
}
