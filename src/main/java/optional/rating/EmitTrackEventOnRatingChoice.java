package optional.rating;

import l.a.a;

import skeleton.main.ContentLogic;

public class EmitTrackEventOnRatingChoice {

  @a
  public ContentLogic contentLogic;
}
