% [t,r]=cart2pol(x,y): polar coordinates of the point (x,y): the angle t=atan2(y,x) in radians and
% the radius r; [t,r,z]=cart2pol(x,y,z) passes z on (cylindrical coordinates). Element by element.
function [t,r,zz]=cart2pol(x,y,z)
  t=atan2(y,x);
  r=sqrt(x.^2+y.^2);
  if nargin==3
    zz=z;
  end
end
