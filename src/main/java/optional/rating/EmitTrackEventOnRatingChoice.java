package optional.rating;

import javax.inject.Inject;

import skeleton.main.ContentLogic;

public class EmitTrackEventOnRatingChoice {

  @Inject
  public ContentLogic contentLogic;
}
