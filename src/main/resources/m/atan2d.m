% atan2d(y,x): four-quadrant inverse tangent of y/x in degrees, from -180 to 180: the angle of the
% point (x,y), element by element.
function t=atan2d(y,x)
  t=atan2(y,x)*180/pi;
end
